/*
 * Spins the modern_halo model about its vertical axis by editing the passed default transform in
 * place and returning it.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.model.ModelTransform;
import net.lanbevel.mod.model.limb.ModelLimb;

@CosmeticInfo(nameLocalized = false, name = "Modern Halo", id = 276)
public class ModernHaloCosmetic extends OBJCosmetic {

  @Override
  public ModelTransform getLimbTransform(Model model, ModelLimb limb, ModelTransform defaultTransform) {
    // One full turn every 7200 ms (360 × 20); the x and z rotations keep their default values.
    float rotation = (float) ((System.currentTimeMillis() / 20.0D) % 360.0D);
    defaultTransform.rotate = new float[]{defaultTransform.rotate[0], rotation,
      defaultTransform.rotate[2]};

    return defaultTransform;
  }

  @Override
  public String getModelKey(boolean slim) {
    return "modern_halo";
  }
}
