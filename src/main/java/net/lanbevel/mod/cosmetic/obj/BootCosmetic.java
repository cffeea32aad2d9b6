/*
 * Base class for leg gear. render draws one model per leg, moves it to the limb, shifts it by the
 * model's own offset and mirrors it for the right leg. renderMode or allowRenderAll decides which
 * legs get it.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticBodyPart;
import net.lanbevel.mod.cosmetic.PlayerCosmeticRenderer;
import net.lanbevel.mod.model.CustomModel;
import net.lanbevel.mod.model.ModelOrientation;

/** Represents a leg gear item */
public abstract class BootCosmetic
    extends ExtremitiesCosmetic {

  @Override
  public void render(
      PlayerCosmeticRenderer playerCosmeticRenderer,
      float partialTicks,
      float ageInTicks,
      RenderMode renderMode) {
    // Nothing is drawn while the player's allay perk is active, and a missing model also ends
    // rendering.
    if(this.entityPlayer.isAllayPerkActive()) return;
    CustomModel modelToRender =
        getModelToRender();
    if (modelToRender == null) {
      return;
    }

    float[] offset = modelToRender.getModelData().offset;
    // 0.0625 is 1/16, the scale passed to both the limb translation and the model rendering.
    float scale = 0.0625F;

    boolean renderBoth = renderMode.equals(RenderMode.BOTH);
    boolean renderRight = renderBoth || renderMode.equals(RenderMode.RIGHT);
    boolean renderLeft = renderBoth || renderMode.equals(RenderMode.LEFT);

    // A subclass that returns true from allowRenderAll is drawn on both legs whatever renderMode
    // asks.
    if(this.allowRenderAll()) {
      renderLeft = true;
      renderRight = true;
    }

    if (renderLeft) {
      // Each leg is wrapped in push and pop, so its transforms don't leak into the other leg or
      // into later rendering.
      GL_UTIL.pushMatrix();
      translateToPlayerLimb(
          playerCosmeticRenderer,
          scale,
          ModelOrientation.LEFT_LEG);

      GL_UTIL.translate(
          offset[0],
          offset[1],
          offset[2]);
      modelToRender.setTicks(
          partialTicks, ageInTicks);
      modelToRender.renderCustomModel(
          scale, this);
      GL_UTIL.popMatrix();
    }

    if (renderRight) {
      GL_UTIL.pushMatrix();
      translateToPlayerLimb(
          playerCosmeticRenderer,
          scale,
          ModelOrientation.RIGHT_LEG);
      // The right leg negates the X offset and flips the model on X so it mirrors the left; for
      // example, an offset of 2 becomes -2.
      GL_UTIL.translate(
          offset[0] * -1,
          offset[1],
          offset[2]);
      GL_UTIL.scale(-1, 1F, 1F);
      modelToRender.setTicks(
          partialTicks, ageInTicks);
      modelToRender.renderCustomModel(scale, this);
      GL_UTIL.popMatrix();
    }
  }

  /**
   * Claims the lower right and lower left leg parts.
   */
  @Override
  public CosmeticBodyPart[] getBodyParts() {
    return new CosmeticBodyPart[]{
            CosmeticBodyPart.LOW_LEG_RIGHT,
            CosmeticBodyPart.LOW_LEFT_LEG
    };
  }

}
