/*
 * Registers cosmetic id 94 on the wing cosmetic base, supplying only its model key "swiss_wings".
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(
    name = "Schweiz Wings",
    nameLocalized = false,
    id = 94
)
public class SwissWingsCosmetic extends WingCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "swiss_wings";
  }

}
