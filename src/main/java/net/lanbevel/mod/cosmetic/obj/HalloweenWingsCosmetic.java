/*
 * Declares wing cosmetic 714, "Halloween Wings", which uses model key "halloween_wings" whatever
 * slim is.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(nameLocalized = false, name = "Halloween Wings", id = 714)
public class HalloweenWingsCosmetic extends WingCosmetic {
  @Override
  public String getModelKey(boolean slim) {
    return "halloween_wings";
  }
}
