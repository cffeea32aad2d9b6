/*
 * Declares cosmetic 385 on OBJCosmetic; the model key it returns names a flower crown, unlike the
 * class name, and ignores slimSkin.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Animated Crown", nameLocalized = false, id = 385)
public class AnimatedCrownCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "animated_flower_crown";
  }
}
