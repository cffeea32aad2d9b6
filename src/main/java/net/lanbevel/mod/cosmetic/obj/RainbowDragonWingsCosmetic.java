/*
 * Wing cosmetic, id 272, that inherits all other wing behaviour and only supplies the
 * "rainbow_dragon_wings" model key.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(id = 272,
    name = "Rainbow Mystery Wings",
    nameLocalized = false
)
public class RainbowDragonWingsCosmetic extends WingCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "rainbow_dragon_wings";
  }
}
