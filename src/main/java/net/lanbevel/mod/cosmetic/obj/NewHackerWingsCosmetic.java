/*
 * Declares wing cosmetic id 719 on top of WingCosmetic, with a model key of hacker_wings2 that
 * ignores the slimSkin flag.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(
    id = 719,
    name = "Halloween Wings",
    nameLocalized = false
)
public class NewHackerWingsCosmetic extends WingCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "hacker_wings2";
  }
}
