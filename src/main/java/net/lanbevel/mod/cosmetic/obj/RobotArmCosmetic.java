/*
 * Glove cosmetic, id 322, drawing "robot_arm"; both allowRenderAll and ignored are overridden to
 * return true unconditionally.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(
    nameLocalized = false,
    name = "Robot Arm",
    id = 322)
public class RobotArmCosmetic extends GloveCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "robot_arm";
  }

  @Override
  protected boolean allowRenderAll() {
    return true;
  }

  @Override
  public boolean ignored() {
    return true;
  }
}
