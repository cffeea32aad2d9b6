/*
 * Boot cosmetic, id 321, drawing "robot_leg", with allowRenderAll and ignored both fixed to true.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(
    nameLocalized = false,
    name = "Robot Torso",
    id = 321)
public class RobotLegCosmetic extends BootCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "robot_leg";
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
