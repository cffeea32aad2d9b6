/*
 * Cosmetic for the "water_shirt_left_arm" model that reports itself as ignored through ignored().
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Water Shirt Left Arm", nameLocalized = false, id = 408)
public class WaterShirtLeftArmCosmetic extends OBJCosmetic {

  @Override
  public boolean ignored() {
    return true;
  }

  @Override
  public String getModelKey(boolean slimSkin) {
    return "water_shirt_left_arm";
  }
}
