/*
 * Base for cosmetics placed on several body parts. Subclasses list those parts in getBodyParts and
 * draw through the render overload that takes a RenderMode of RIGHT, LEFT or BOTH. The public
 * render runs guard checks and then delegates with BOTH. translateToPlayerLimb adds the model's
 * own rotation, translation and scale on top of the parent's limb placement, and both after-render
 * passes are turned off.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticBodyPart;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.cosmetic.PlayerCosmeticRenderer;
import net.lanbevel.mod.model.CustomModel;
import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.model.ModelOrientation;

public abstract class ExtremitiesCosmetic extends OBJCosmetic {

  @Override
  public void render(PlayerCosmeticRenderer playerCosmeticRenderer, float partialTicks, float ageInTicks) {
    // Nothing is drawn without a player, while the allay perk is active, without a loaded model or
    // without a renderer; otherwise both sides are drawn.
    if (entityPlayer == null) return;
    if (entityPlayer.isAllayPerkActive()) return;
    CustomModel modelToRender = this.getModelToRender();
    if (modelToRender == null) return;
    if (playerCosmeticRenderer == null) return;
    render(playerCosmeticRenderer, partialTicks, ageInTicks, RenderMode.BOTH);
  }

  public abstract void render(PlayerCosmeticRenderer playerCosmeticRenderer, float partialTicks, float ageInTicks, RenderMode renderMode);

  @Override
  protected void translateToPlayerLimb(PlayerCosmeticRenderer playerCosmeticRenderer, float scale, ModelOrientation modelOrientation) {
    // getModelToRender must return a model here; the public render returns early when it is null.
    CustomModel modelToRender = this.getModelToRender();
    Model model = modelToRender.getModelData();
    boolean renderSecondLayer = this.isRenderSecondLayer();
    // Second-layer values are used only when that layer is requested and the model has one.
    float[] modelScale = renderSecondLayer && model.hasSecondLayer ? model.scale2 : model.scale;
    float[] modelTranslate = renderSecondLayer && model.hasSecondLayer ? model.translate2 : model.translate;
    float[] modelRotate = renderSecondLayer && model.hasSecondLayer ? model.rotate2 : model.rotate;
    // The parent placement runs first, so the model rotation, translation and scale below apply in
    // the limb's frame.
    super.translateToPlayerLimb(playerCosmeticRenderer, scale, modelOrientation);
    if (modelRotate[2] != 0.0F) {
      // Multiplying by pi/180 and then by 57.295776 (180/pi) cancels out, so the angle reaches
      // GL_UTIL in degrees; rotations apply in Z, Y, X order and a zero component is skipped.
      GL_UTIL.rotate(modelRotate[2] * 3.1415927F / 180.0F * 57.295776F, 0.0F, 0.0F, 1.0F);
    }
    if (modelRotate[1] != 0.0F) {
      GL_UTIL.rotate(modelRotate[1] * 3.1415927F / 180.0F * 57.295776F, 0.0F, 1.0F, 0.0F);
    }
    if (modelRotate[0] != 0.0F) {
      GL_UTIL.rotate(modelRotate[0] * 3.1415927F / 180.0F * 57.295776F, 1.0F, 0.0F, 0.0F);
    }
    // Translation is multiplied by the limb scale, while the model scale is applied unchanged.
    GL_UTIL.translate(modelTranslate[0] * scale, modelTranslate[1] * scale, modelTranslate[2] * scale);
    GL_UTIL.scale(modelScale[0], modelScale[1], modelScale[2]);
  }

  protected boolean allowRenderAll() {
    return false;
  }

  @Override
  public boolean renderAfterAfter() {
    return false;
  }

  @Override
  public boolean renderAfter() {
    return false;
  }

  public abstract CosmeticBodyPart[] getBodyParts();

  public enum RenderMode {
    RIGHT,
    LEFT,
    BOTH
  }
}
