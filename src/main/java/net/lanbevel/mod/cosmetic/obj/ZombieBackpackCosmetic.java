/*
 * Defines the Zombie Backpack cosmetic, which always loads the "zombie_backpack" model.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    id = 752,
    name = "Zombie Backpack"
)
public class ZombieBackpackCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "zombie_backpack";
  }
}
