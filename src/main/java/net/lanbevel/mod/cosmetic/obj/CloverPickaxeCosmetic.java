/*
 * An OBJ cosmetic with id 311 whose getModelKey returns clover_pickaxe for both slim and regular
 * skins.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Clover Pickaxe",
    nameLocalized = false,
    id = 311)
public class CloverPickaxeCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "clover_pickaxe";
  }
}
