/*
 * A boot cosmetic that renders rgb_robot_leg and returns true from both allowRenderAll and
 * ignored.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(nameLocalized = false, name = "Robot Torso", id = 801)
public class RGBRobotLegCosmetic extends BootCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "rgb_robot_leg";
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
