package net.lanbevel.mod.model;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.cosmetic.CosmeticBodyPart;
import net.lanbevel.mod.model.limb.ModelLimb;

/**
 * Data of one cosmetic model, read from the model.json beside its OBJ file. Scale, translate and
 * rotate are per axis (x, y, z) in model units; the "2" variants apply to the second layer when
 * the model has one.
 */
public class Model {

  public String name = "";

  /**
   * Where the model sits on the player; null in the file means it is taken from the first limb
   * whose name is a known bone.
   */
  public CosmeticBodyPart orientation;

  public float[] scale = {1.0F, 1.0F, 1.0F};
  public float[] translate = {0.0F, 0.0F, 0.0F};
  public float[] rotate = {0.0F, 0.0F, 0.0F};

  public boolean hasSecondLayer;
  public float[] scale2 = {1.0F, 1.0F, 1.0F};
  public float[] translate2 = {0.0F, 0.0F, 0.0F};
  public float[] rotate2 = {0.0F, 0.0F, 0.0F};

  public float[] offset = {0.0F, 0.0F, 0.0F};

  public ResourceLocation defaultTexture;

  /**
   * Set by the loader when an OBJ file was found beside the model data.
   */
  public boolean providesObj;

  /**
   * Limbs by name, in file order; the OBJ loader adds one per object it reads.
   */
  public Map<String, ModelLimb> limbs = new LinkedHashMap<>();

  public Map<String, ModelTransform> limbTransforms = new HashMap<>();

  public ModelWingAnimation wingAnimation = new ModelWingAnimation();

  /**
   * Adds a limb with the given name unless one exists, and returns the limb under that name.
   */
  public ModelLimb addLimb(String name) {
    return this.limbs.computeIfAbsent(name, ModelLimb::new);
  }
}
