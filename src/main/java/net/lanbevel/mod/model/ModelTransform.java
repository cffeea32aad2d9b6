package net.lanbevel.mod.model;

/**
 * Translation, rotation (degrees) and scale of one limb, each per axis x, y, z.
 */
public class ModelTransform {

  public static final ModelTransform DEFAULT = new ModelTransform();

  public float[] translate = {0.0F, 0.0F, 0.0F};
  public float[] rotate = {0.0F, 0.0F, 0.0F};
  public float[] scale = {1.0F, 1.0F, 1.0F};

  public ModelTransform() {
  }

  /**
   * A transform that only moves; rotation stays 0 and scale 1.
   */
  public ModelTransform(float[] translate) {
    this.translate = translate;
  }

  /**
   * Copies the values of the given transform into this one's own arrays, so later changes to
   * either stay apart.
   */
  public void copy(ModelTransform transform) {
    this.translate = transform.translate.clone();
    this.rotate = transform.rotate.clone();
    this.scale = transform.scale.clone();
  }
}
