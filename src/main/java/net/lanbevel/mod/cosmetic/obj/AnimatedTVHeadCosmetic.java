/*
 * Declares cosmetic 458 on OBJCosmetic with a fixed model key and a head height of 0.5 for every
 * version string passed in.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Animated TV Head", nameLocalized = false, id = 458)
public class AnimatedTVHeadCosmetic extends OBJCosmetic {

  @Override
  public double customHeadHeight(String version) {
    return .5;
  }

  @Override
  public String getModelKey(boolean slimSkin) {
    return "animated_tv_head";
  }
}
