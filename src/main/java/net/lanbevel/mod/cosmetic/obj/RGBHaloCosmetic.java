/*
 * Renders the rgb_halo model with a sine-based up-and-down float, and reports a fixed custom head
 * height.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.model.ModelTransform;
import net.lanbevel.mod.model.limb.ModelLimb;

@CosmeticInfo(name = "RGB Halo", nameLocalized = false, id = 400)
public class RGBHaloCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "rgb_halo";
  }

  @Override
  public ModelTransform getLimbTransform(Model model, ModelLimb limb,
      ModelTransform defaultTransform) {
    // sin(ms * 0.003) / 2 swings between -0.5 and 0.5, with a period of 2π / 0.003 ≈ 2094 ms.
    float upDownAnimation = (float) Math.sin(System.currentTimeMillis() * 0.003) / 2F;
    return new ModelTransform(new float[]{
        defaultTransform.translate[0],
        defaultTransform.translate[1] + upDownAnimation,
        defaultTransform.translate[2]
    });
  }

  @Override
  public double customHeadHeight(String minecraftVersion) {
    // Returns the same 0.25 whatever version string is passed.
    return 0.25;
  }
}
