/*
 * Maps named model bones to the orientation of the player model they follow. Arm and leg constants
 * also carry a left or right ExtremitiesCosmetic render mode, while OFF through LOW_BODY and HEAD
 * have a null render mode. byBone finds a constant by bone name, and getNextOrientation cycles
 * through the constants in declaration order.
 */
package net.lanbevel.mod.cosmetic;

import java.util.Arrays;

import lombok.Getter;
import net.lanbevel.mod.cosmetic.obj.ExtremitiesCosmetic;
import net.lanbevel.mod.model.ModelOrientation;

@Getter
public enum CosmeticBodyPart {
  OFF("_", ModelOrientation.OFF),
  STATIC("anchor", ModelOrientation.STATIC),
  BODY("low_body", ModelOrientation.BODY),
  BACK("low_body", ModelOrientation.BODY),
  LOW_BODY("body", ModelOrientation.BODY),
  HEAD("head", ModelOrientation.HEAD),

  LEFT_ARM("left_arm", ModelOrientation.LEFT_ARM,
      ExtremitiesCosmetic.RenderMode.LEFT),
  LOW_LEFT_ARM("low_left_arm", ModelOrientation.LEFT_ARM,
      ExtremitiesCosmetic.RenderMode.LEFT),
  LOW_LEFT_ARM_END("low_left_arm.end", ModelOrientation.LEFT_ARM,
      ExtremitiesCosmetic.RenderMode.LEFT),

  RIGHT_ARM("right_arm", ModelOrientation.RIGHT_ARM,
      ExtremitiesCosmetic.RenderMode.RIGHT),
  LOW_RIGHT_ARM("low_right_arm", ModelOrientation.RIGHT_ARM,
      ExtremitiesCosmetic.RenderMode.RIGHT),
  LOW_RIGHT_ARM_END("low_right_arm.end", ModelOrientation.RIGHT_ARM,
      ExtremitiesCosmetic.RenderMode.RIGHT),

  RIGHT_LEG("right_leg", ModelOrientation.RIGHT_LEG,
      ExtremitiesCosmetic.RenderMode.RIGHT),
  LOW_LEG_RIGHT("low_leg_right",ModelOrientation.RIGHT_LEG,
      ExtremitiesCosmetic.RenderMode.RIGHT),
  LEFT_LEG("left_leg", ModelOrientation.LEFT_LEG,
      ExtremitiesCosmetic.RenderMode.LEFT),
  LOW_LEFT_LEG("low_left_leg", ModelOrientation.LEFT_LEG,
          ExtremitiesCosmetic.RenderMode.LEFT);

  private final String bone;
  private final ModelOrientation modelOrientation;
  private final ExtremitiesCosmetic.RenderMode renderMode;

  /**
   * This constructor is used by the constants without a side, so getRenderMode returns null for
   * them.
   */
  CosmeticBodyPart(String bone, ModelOrientation modelOrientation) {
    this.bone = bone;
    this.modelOrientation = modelOrientation;
    this.renderMode = null;
  }

  /**
   * Returns the first constant in declaration order whose bone matches, so a bone name shared by
   * several constants, such as "low_body", always resolves to the earliest of them. Unknown names
   * give null.
   */
  public static CosmeticBodyPart byBone(String bone) {
    return Arrays.stream(values())
            .filter(cosmeticBodyPart -> cosmeticBodyPart.bone.equals(bone))
            .findFirst()
            .orElse(null);
  }

  /**
   * Wraps around: LOW_LEFT_LEG, the last constant, goes back to OFF. Any new constant joins the
   * cycle at its declared position.
   */
  public CosmeticBodyPart getNextOrientation() {
    return this.ordinal() == values().length - 1
            ? values()[0]
            : values()[this.ordinal() + 1];
  }

  CosmeticBodyPart(String bone, ModelOrientation modelOrientation,
                   ExtremitiesCosmetic.RenderMode renderMode) {
    this.bone = bone;
    this.modelOrientation = modelOrientation;
    this.renderMode = renderMode;
  }
}
