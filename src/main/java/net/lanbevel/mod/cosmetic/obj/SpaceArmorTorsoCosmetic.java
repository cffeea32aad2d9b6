/*
 * Torso piece of the space armor set that always resolves to the "space_armor_torso" model key.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(id = 446, nameLocalized = false, name = "Space Armor Torso")
public class SpaceArmorTorsoCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "space_armor_torso";
  }

}
