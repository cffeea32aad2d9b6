/*
 * Wing cosmetic id 407 mapped to the "lava_wings" model key regardless of slimSkin.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(
    name = "Lava Wings",
    nameLocalized = false,
    id = 407
)
public class LavaWingsCosmetic extends WingCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "lava_wings";
  }

}
