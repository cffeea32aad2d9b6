/*
 * Declares cosmetic 43 as a WingCosmetic whose model key is fixed regardless of slimSkin.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(name = "Angel Wings", nameLocalized = false, id = 43)
public class AngelWingsCosmetic extends WingCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "angel_wings";
  }
}
