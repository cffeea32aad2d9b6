package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Ice Cream", id = 478)
public class IceCreamCosmetic extends OBJCosmetic {
  @Override
  public String getModelKey(boolean slim) {
    return "ice_cream";
  }
}
