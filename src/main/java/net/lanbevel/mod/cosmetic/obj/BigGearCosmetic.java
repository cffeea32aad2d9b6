/*
 * Static cosmetic whose only addition to the OBJ cosmetic base is the "big_gear" model key.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Big Gear", nameLocalized = false, id = 468)
public class BigGearCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "big_gear";
  }
}
