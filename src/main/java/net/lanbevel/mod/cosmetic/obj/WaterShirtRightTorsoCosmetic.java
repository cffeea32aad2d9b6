/*
 * Cosmetic for the "water_shirt_torso" model that reports itself as ignored through ignored().
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Water Shirt Torso", nameLocalized = false, id = 410)
public class WaterShirtRightTorsoCosmetic extends OBJCosmetic {

  @Override
  public boolean ignored() {
    return true;
  }

  @Override
  public String getModelKey(boolean slimSkin) {
    return "water_shirt_torso";
  }
}
