/*
 * Declares wing cosmetic 747, "Ice Wings", which uses the "ice_wings" model key.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(name = "Ice Wings", id = 747)
public class IceWingCosmetic extends WingCosmetic {
  @Override
  public String getModelKey(boolean slim) {
    return "ice_wings";
  }
}
