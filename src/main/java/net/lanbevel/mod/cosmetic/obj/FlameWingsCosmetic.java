/*
 * Declares wing cosmetic 490 with a constant model key, leaving nameLocalized at its annotation
 * default.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(id = 490, name = "Flame Wings")
public class FlameWingsCosmetic extends WingCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "flame_wings";
  }
}
