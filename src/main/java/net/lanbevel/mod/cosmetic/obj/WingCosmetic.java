/*
 * Base for wing cosmetics that draws one model twice, mirrored on x, and flaps both copies with a
 * shared cycling interpolation. render sets up or updates the interpolation from the model's
 * wingAnimation data. It scales the cycle time by sprinting and airborne state and interpolates a
 * start-to-target rotation. It then calls renderWing once per side inside its own matrix push and
 * pop. renderWing pivots the wing around an anchor, applies the rotation and scale, and draws the
 * model with the ticks stored by render.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.cosmetic.PlayerCosmeticRenderer;
import net.lanbevel.mod.model.CustomModel;
import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.util.animation.InterpolationHelper;
import net.lanbevel.mod.util.animation.easing.EasingFunction;

public abstract class WingCosmetic extends OBJCosmetic {
  /**
   * Created on the first render and kept afterwards. Its easing and duration are updated in place
   * rather than rebuilt.
   */
  private InterpolationHelper interpolationHelper;
  /**
   * Stored by render so that renderWing can pass the frame timing on to the model.
   */
  private float partialTicks;
  private float ageInTicks;

  @Override
  public void render(PlayerCosmeticRenderer playerCosmeticRenderer, float partialTicks, float ageInTicks) {
    CustomModel modelToRender = this.getModelToRender();
    // Nothing is pushed yet, so returning here leaves the matrix stack balanced.
    if (modelToRender == null) return;

    this.partialTicks = partialTicks;
    this.ageInTicks = ageInTicks;

    GL_UTIL.pushMatrix();
    Model model = modelToRender.getModelData();

    String animationFunctionName = model.wingAnimation.easingFunction;
    if(this.interpolationHelper == null) {
      EasingFunction easingFunction = EasingFunction.NONE;

      // An empty easing name keeps NONE.
      if(animationFunctionName.length() > 0) {
        easingFunction = EasingFunction.getValueOf(animationFunctionName).get();
      }
      // A minimum of 300 ms applies only when the helper is first created. Later durations come
      // from the recalculation below.
      long duration = Math.max(model.wingAnimation.duration, 300L);
      this.interpolationHelper = new InterpolationHelper(duration, easingFunction);
      this.interpolationHelper.setCycling(true);
      this.interpolationHelper.start();
    }

    // Switches easing when the model's easing name no longer matches the helper's, without
    // restarting the cycle.
    if(this.interpolationHelper.getEasingFunction() != null && animationFunctionName.length() > 0 && !this.interpolationHelper.getEasingFunction().name().equals(animationFunctionName)) {
      EasingFunction easingFunction = EasingFunction.getValueOf(animationFunctionName).get();
      this.interpolationHelper.setEasingFunction(easingFunction);
    }

    // Example: duration 1000, sprintingMultiplicator 2 and flyingMultiplicator 2 give 250 ms for a
    // sprinting, airborne player, so the wings flap four times as fast.
    float newDuration = model.wingAnimation.duration;

    if(entityPlayer.isEntitySprinting()) {
      newDuration /= model.wingAnimation.sprintingMultiplicator;
    }

    if(!entityPlayer.isEntityOnGround()) {
      newDuration /= model.wingAnimation.flyingMultiplicator;
    }

    // The cast truncates, and the duration is reset only when the whole-millisecond value changes.
    if(this.interpolationHelper.getDuration() != (long) newDuration) {
      this.interpolationHelper.setNewDuration((long) newDuration);
    }

    float[] wingRotationStart = model.wingAnimation.rotationStart;
    float[] wingRotationTarget = modelToRender.getModelData().wingAnimation.rotationTarget;

    float[] rotation = new float[3];
    // Each axis moves between its start and target value at the same eased progress.
    rotation[0] = (float) this.interpolationHelper.interpolateBetween(wingRotationStart[0], wingRotationTarget[0]);
    rotation[1] = (float) this.interpolationHelper.interpolateBetween(wingRotationStart[1], wingRotationTarget[1]);
    rotation[2] = (float) this.interpolationHelper.interpolateBetween(wingRotationStart[2], wingRotationTarget[2]);

    float scale = 1 / 16F;
    this.translateToPlayerLimb(playerCosmeticRenderer, scale, model.orientation.getModelOrientation());
    // Scale -1 draws the mirrored wing and scale 1 the original. Each side repeats the limb
    // translation inside its own push and pop.
    this.renderWing(-1, rotation);
    GL_UTIL.popMatrix();

    GL_UTIL.pushMatrix();
    this.translateToPlayerLimb(playerCosmeticRenderer, scale, model.orientation.getModelOrientation());
    this.renderWing(1, rotation);
    GL_UTIL.popMatrix();
  }

  /**
   * Draws one wing with alpha blending and lighting off. scaleX of -1 mirrors it across x.
   */
  private void renderWing(float scaleX, float[] rotation) {
    GL_UTIL.enableAlpha();
    GL_UTIL.enableBlend();
    GL_UTIL.blendFunc(IGLUtil.SourceFactor.SRC_ALPHA, IGLUtil.DestFactor.ONE_MINUS_SRC_ALPHA);
    GL_UTIL.disableLighting();

    float scale = 1 / 16F;

    CustomModel modelToRender = this.getModelToRender();
    Model model = modelToRender.getModelData();

    boolean renderSecondLayer = this.isRenderSecondLayer();

    // The second-layer scale and translation apply only when the second layer is requested and the
    // model has one.
    float[] modelScale = renderSecondLayer && model.hasSecondLayer ? model.scale2 : model.scale;
    float[] modelTranslate = renderSecondLayer && model.hasSecondLayer ? model.translate2 : model.translate;
    float offset = modelToRender.getModelData().wingAnimation.offset;
    float[] rotationAnchorOffset = modelToRender.getModelData().wingAnimation.rotationAnchorOffset;

    // The offset follows the side. Example: translate[0] 0 and offset 4 give -0.25 for the left
    // wing and +0.25 for the right.
    float wingX = (modelTranslate[0] + offset * scaleX) * scale;
    GL_UTIL.translate(wingX, 0, 0);

    // Recomputed without the sign, because the x scale below already mirrors later translations.
    wingX = (modelTranslate[0] + offset) * scale;

    GL_UTIL.scale(scaleX, 1, 1);

    // Moves to the rotation anchor so that the rotations below pivot there.
    GL_UTIL.translate(
        wingX / 2.0f + (rotationAnchorOffset[0] * scale),
        ((3 * modelTranslate[1] / 2.0f) + (rotationAnchorOffset[1])) * scale,
        (modelTranslate[2] / 2.0f - rotationAnchorOffset[2]) * scale);

    // Applied in z, x, y order with negated angles, so swapping them changes the resulting pose.
    this.rotate(-rotation[2], 0, 0, 1);
    this.rotate(-rotation[0], 1, 0, 0);
    this.rotate(-rotation[1], 0, 1, 0);

    // Moves back off the anchor before the model scale is applied.
    GL_UTIL.translate(
        -(wingX / 2.0f + (rotationAnchorOffset[0] * scale)),
        -(modelTranslate[1] / 2.0f + (rotationAnchorOffset[1])) * scale,
        (modelTranslate[2] / 2.0f + (rotationAnchorOffset[2])) * scale);

    GL_UTIL.scale(modelScale[0], modelScale[1], modelScale[2]);

    modelToRender.setTicks(partialTicks, ageInTicks);
    modelToRender.renderCustomModel(scale, this);
  }

  private void rotate(float angle, float x, float y, float z) {
    if (angle != 0) {
      // The degree-to-radian and radian-to-degree factors cancel, so GL_UTIL.rotate gets the angle
      // as given. A zero angle skips the call.
      GL_UTIL.rotate(((angle * 3.1415927F) / 180.0F) * (180F / 3.1415927F), x, y, z);
    }
  }

  private float clampInterpolation(float start, float end) {
    float ret = (float) interpolationHelper.interpolateBetween(start, end);
    // Keeps the result between start and end even when the easing overshoots, assuming start is
    // not above end.
    return Math.max(start, Math.min(end, ret));
  }

}
