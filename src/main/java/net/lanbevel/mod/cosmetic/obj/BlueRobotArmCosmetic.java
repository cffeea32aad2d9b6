/*
 * Glove cosmetic that supplies the blue_robot_arm model, returns true from allowRenderAll so its
 * parent's render-all path applies, and reports itself as ignored.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(nameLocalized = false, name = "Robot Arm", id = 485)
public class BlueRobotArmCosmetic extends GloveCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "blue_robot_arm";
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
