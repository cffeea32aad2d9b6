/*
 * A plain OBJ cosmetic whose only behavior is to render the model key rabbitbackpack for every
 * skin.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Hasen-Rucksack", nameLocalized = false, id = 59)
public class RabbitBackpackCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "rabbitbackpack";
  }
}
