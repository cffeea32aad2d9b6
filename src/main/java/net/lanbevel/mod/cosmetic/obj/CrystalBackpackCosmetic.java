/*
 * Registers id 494 as an OBJ cosmetic that draws the "crystal_backpack" model for both slim and
 * wide skins.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(id = 494, name = "Crystal Backpack")
public class CrystalBackpackCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "crystal_backpack";
  }

}
