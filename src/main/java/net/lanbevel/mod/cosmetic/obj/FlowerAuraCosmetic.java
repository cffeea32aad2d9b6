/*
 * Spins an OBJ model around Y from wall-clock time, and returns a new transform that carries only
 * a rotation, with X and Z taken from the default.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.model.ModelTransform;
import net.lanbevel.mod.model.limb.ModelLimb;

@CosmeticInfo(name = "Flower Aura", nameLocalized = false, id = 365)
public class FlowerAuraCosmetic extends OBJCosmetic {

  @Override
  public ModelTransform getLimbTransform(
      Model model, ModelLimb limb, ModelTransform defaultTransform) {
    ModelTransform newTransform = new ModelTransform();

    // One degree per 20 ms gives a full turn every 7.2 seconds; at 7,210 ms, 7210 / 20 = 360.5,
    // and 360.5 % 360 = 0.5 degrees.
    final float rotation = (float) ((System.currentTimeMillis() / 20d) % 360d);
    newTransform.rotate = new float[]{defaultTransform.rotate[0], rotation, defaultTransform.rotate[2]};
    return newTransform;
  }

  @Override
  public String getModelKey(boolean slimSkin) {
    return "flower_aura";
  }
}
