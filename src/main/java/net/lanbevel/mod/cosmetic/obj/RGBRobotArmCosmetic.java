/*
 * A glove cosmetic that renders rgb_robot_arm and returns true from both allowRenderAll and
 * ignored.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(nameLocalized = false, name = "Robot Arm", id = 800)
public class RGBRobotArmCosmetic extends GloveCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "rgb_robot_arm";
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
