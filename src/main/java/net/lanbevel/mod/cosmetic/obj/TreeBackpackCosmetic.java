/*
 * Registers cosmetic id 471 as an OBJ model keyed "tree_backpack", with one key for either skin
 * type.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Tree Backpack",
    nameLocalized = false,
    id = 471
)
public class TreeBackpackCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "tree_backpack";
  }
}
