/*
 * Declares cosmetic 345 with model key "dragon_backpack_parent" on the plain OBJ base; it reports
 * ignored() as true.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    nameLocalized = false,
    name = "Dragon Backpack Parent",
    id = 345
)
public class DragonBackpackParentCosmetic extends OBJCosmetic {

  public String getModelKey(boolean slimSkin) {
    return "dragon_backpack_parent";
  }

  @Override
  public boolean ignored() {
    return true;
  }
}
