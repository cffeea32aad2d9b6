/*
 * Head piece of the space armor set that always resolves to the "space_armor_head" model key.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(id = 445, nameLocalized = false, name = "Space Armor Head")
public class SpaceArmorHeadCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "space_armor_head";
  }
}
