/*
 * Immutable placement for one cosmetic preview: scale, X and Y offsets, yaw and body rotation,
 * read through generated getters.
 */
package net.lanbevel.mod.cosmetic.preview;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
public class CosmeticPreviewPosition {
  private final float scale;
  private final float offsetX;
  private final float offsetY;
  private final float yaw;
  private final float bodyRotation;
}
