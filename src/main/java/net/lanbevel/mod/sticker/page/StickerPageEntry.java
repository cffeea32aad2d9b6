/*
 * Pairs one sticker with its numbered position within a page.
 */
package net.lanbevel.mod.sticker.page;

import lombok.AllArgsConstructor;
import lombok.Data;
import net.lanbevel.mod.sticker.Sticker;

@AllArgsConstructor
@Data
public class StickerPageEntry {
    private Sticker sticker;
    private int position;
}
