/*
 * An OBJ cosmetic with id 313 whose getModelKey returns clover_shield for both slim and regular
 * skins.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Clover Shield",
    nameLocalized = false,
    id = 313)
public class CloverShieldCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "clover_shield";
  }
}
