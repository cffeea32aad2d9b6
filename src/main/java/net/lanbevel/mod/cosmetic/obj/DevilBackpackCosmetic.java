/*
 * Registers id 52 as an OBJ cosmetic that draws the "devil_backpack" model for both slim and wide
 * skins.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Devil Rucksack", nameLocalized = false, id = 52)
public class DevilBackpackCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "devil_backpack";
  }

}
