/*
 * Boot cosmetic for the blue_robot_leg model; because allowRenderAll returns true,
 * BootCosmetic.render draws it on both legs whatever the render mode, and it reports itself as
 * ignored.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(nameLocalized = false, name = "Robot Torso", id = 486)
public class BlueRobotLegCosmetic extends BootCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "blue_robot_leg";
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
