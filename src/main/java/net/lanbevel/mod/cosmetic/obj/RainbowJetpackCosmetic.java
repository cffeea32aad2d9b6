/*
 * Plain model cosmetic, id 434, whose only override returns the fixed "rainbow_jetpack" key for
 * either skin type.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Rainbow Jetpack",
    id = 434,
    nameLocalized = false
)
public class RainbowJetpackCosmetic extends OBJCosmetic {
  @Override
  public String getModelKey(boolean slimSkin) {
    return "rainbow_jetpack";
  }
}
