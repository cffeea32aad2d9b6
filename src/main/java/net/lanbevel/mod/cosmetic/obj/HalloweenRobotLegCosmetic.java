/*
 * Declares boot cosmetic 717, "Halloween Robot Leg", whose model key is fixed at
 * "halloween_robot_leg" for either slim value.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(nameLocalized = false, name = "Halloween Robot Leg", id = 717)
public class HalloweenRobotLegCosmetic extends BootCosmetic {
  @Override
  public String getModelKey(boolean slim) {
    return "halloween_robot_leg";
  }
}
