/*
 * Declares glove cosmetic 718, "Halloween Robot Arm", with model key "halloween_robot_arm" and
 * allowRenderAll overridden to return true.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(nameLocalized = false, name = "Halloween Robot Arm", id = 718)
public class HalloweenRobotArmCosmetic extends GloveCosmetic {
  @Override
  protected boolean allowRenderAll() {
    return true;
  }

  @Override
  public String getModelKey(boolean slim) {
    return "halloween_robot_arm";
  }
}
