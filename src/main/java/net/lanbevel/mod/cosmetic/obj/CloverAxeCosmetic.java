/*
 * An OBJ cosmetic with id 309 whose getModelKey returns clover_axe for both slim and regular
 * skins.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Clover Axe",
    nameLocalized = false,
    id = 309)
public class CloverAxeCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "clover_axe";
  }
}
