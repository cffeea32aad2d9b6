/*
 * Declares wing cosmetic 92 with a non-localized name and a model key independent of slimSkin.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(name = "Deutschland Wings", nameLocalized = false, id = 92)
public class GermanyWingsCosmetic extends WingCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "germany_wings";
  }
}
