/*
 * Declares cosmetic 380 with a fixed model key and a custom head height that ignores the version
 * argument.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Animated Straw Hat", nameLocalized = false, id = 380)
public class AnimatedStrawHatCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "animated_straw_hat";
  }

  @Override
  public double customHeadHeight(String version) {
    // The float literal widens to double, so the returned value is about 0.1000000015 rather than
    // exactly 0.1.
    return .1f;
  }
}
