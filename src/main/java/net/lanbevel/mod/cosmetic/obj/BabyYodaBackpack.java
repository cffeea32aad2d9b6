/*
 * Declares cosmetic 765 on OBJCosmetic; its annotation omits nameLocalized, leaving that attribute
 * at its default.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(id = 765, name = "Baby Yoda Backpack")
public class BabyYodaBackpack extends OBJCosmetic {
  @Override
  public String getModelKey(boolean slimSkin) {
    return "baby_yoda_backpack";
  }
}
