/*
 * An OBJ cosmetic with id 314 whose getModelKey returns clover_hoe for both slim and regular
 * skins.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Clover Hoe",
    nameLocalized = false,
    id = 314)
public class CloverHoeCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "clover_hoe";
  }
}
