/*
 * Pairs a shown sticker with its start time in milliseconds, which drives the pop-in timing.
 */
package net.lanbevel.mod.sticker.renderer;

import lombok.AllArgsConstructor;
import lombok.Getter;
import net.lanbevel.mod.sticker.Sticker;

@Getter
@AllArgsConstructor
public final class StickerPlay {
    private final long startTime;
    private final Sticker sticker;
}
