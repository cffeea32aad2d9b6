/*
 * Declares cosmetic id 47 on OBJCosmetic; its annotation gives no rule, and the model key ignores
 * slimSkin.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Creeper Rucksack", nameLocalized = false, id = 47)
public class CreeperBackpackCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "creeperbackpack";
  }
}
