package net.lanbevel.mod.version_specific.model.cosmetic.render;

import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.model.ModelBase;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.model.CustomModelRenderer;
import net.lanbevel.mod.model.ModelTransform;
import net.lanbevel.mod.model.limb.ModelLimb;

/**
 * Renders one limb of a custom model: places it by its transform (translation in model pixels,
 * rotation in degrees, scale), then draws its geometry. A limb without geometry draws nothing.
 */
public class ModelCustomRenderer implements CustomModelRenderer {

  protected static final IGLUtil GL_UTIL = LanbeVel.getInjector().getInstance(IGLUtil.class);

  public final ModelLimb limb;
  public ModelTransform transform = new ModelTransform();

  public ModelCustomRenderer(ModelBase model, ModelLimb limb, ModelTransform transform) {
    this.limb = limb;
    this.applyTransform(transform);
  }

  /**
   * Copies the transform, so later changes to the given one do not move this limb.
   */
  public void applyTransform(ModelTransform transform) {
    this.transform.copy(transform);
  }

  /**
   * No limb renderer animates by time, so the ticks are not kept.
   */
  public void setTicks(float ageInTicks, float partialTicks) {
  }

  public void renderCustomRenderer(float scale) {
    GL_UTIL.pushMatrix();
    float[] translate = transform.translate;
    GL_UTIL.translate(translate[0] * scale, translate[1] * scale, translate[2] * scale);
    float[] rotate = transform.rotate;
    if (rotate[2] != 0.0F) {
      GL_UTIL.rotate(rotate[2], 0.0F, 0.0F, 1.0F);
    }
    if (rotate[1] != 0.0F) {
      GL_UTIL.rotate(rotate[1], 0.0F, 1.0F, 0.0F);
    }
    if (rotate[0] != 0.0F) {
      GL_UTIL.rotate(rotate[0], 1.0F, 0.0F, 0.0F);
    }
    GL_UTIL.scale(transform.scale[0], transform.scale[1], transform.scale[2]);
    this.renderGeometry(scale);
    GL_UTIL.popMatrix();
  }

  /**
   * Draws this limb's own geometry with the transform applied; a plain limb has none.
   */
  protected void renderGeometry(float scale) {
  }

  /**
   * Frees what the limb holds on the graphics side; a plain limb holds nothing.
   */
  public void delete() {
  }
}
