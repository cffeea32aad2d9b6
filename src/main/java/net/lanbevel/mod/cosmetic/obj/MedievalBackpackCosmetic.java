/*
 * Cosmetic id 58 loaded from the "medievalbackpack" model key, which is written without an
 * underscore.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Mittelalter-Rucksack",
    nameLocalized = false,
    id = 58
)
public class MedievalBackpackCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "medievalbackpack";
  }

}
