/*
 * Spider backpack cosmetic that always resolves to the "spiderbackpack" model, whatever the skin
 * type.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Spinnen Rucksack", nameLocalized = false, id = 96)
public class SpiderBackpackCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "spiderbackpack";
  }

}
