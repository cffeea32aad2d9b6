/*
 * Spins the OBJ sword aura model about its y axis in step with the wall clock.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.model.ModelTransform;
import net.lanbevel.mod.model.limb.ModelLimb;

@CosmeticInfo(
    nameLocalized = false,
    name = "Sword Aura",
    id = 359
)
public class SwordAuraCosmetic extends OBJCosmetic {

  @Override
  public ModelTransform getLimbTransform(Model model, ModelLimb limb, ModelTransform defaultTransform) {
    // One degree per 20 ms, wrapped at 360, so a full turn takes 7200 ms.
    float rotation = (float) (System.currentTimeMillis() / 20.0 % 360.0);

    // Only the y angle changes; the passed transform is altered and returned.
    defaultTransform.rotate = new float[]{defaultTransform.rotate[0], rotation, defaultTransform.rotate[2]};
    return defaultTransform;
  }

  @Override
  public String getModelKey(boolean slimSkin) {
    return "sword_aura";
  }
}
