/*
 * Mutable data holder naming a sticker removed from the wheel, with its wheel index and page;
 * Lombok generates accessors, builder and constructors.
 */
package net.lanbevel.mod.sticker.gui;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import net.lanbevel.mod.sticker.Sticker;

@AllArgsConstructor
@Builder
@Setter
@Getter
@NoArgsConstructor
public final class DeleteStickerFromWheelResponse {
  private Sticker sticker;
  private int wheelIndex;
  private int page;
}
