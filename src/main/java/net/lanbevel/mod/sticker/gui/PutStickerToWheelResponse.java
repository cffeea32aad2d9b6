/*
 * Mutable data holder naming a sticker placed on the wheel, with its page and position; Lombok
 * generates accessors, builder and both constructors.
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
public final class PutStickerToWheelResponse {
  private Sticker sticker;
  private int currentPage;
  private int position;
}
