/*
 * Declares wing cosmetic 280, "Hacker Wings", whose model key is "hacker_wings" for either slim
 * value.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(nameLocalized = false, name = "Hacker Wings", id = 280)
public class HackerWingCosmetic extends WingCosmetic {
  @Override
  public String getModelKey(boolean slim) {
    return "hacker_wings";
  }
}
