/*
 * An OBJ cosmetic with id 312 whose getModelKey returns clover_sword for both slim and regular
 * skins.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Clover Sword",
    nameLocalized = false,
    id = 312)
public class CloverSwordCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "clover_sword";
  }
}
