/*
 * Glove-based cosmetic 376 with the fixed model key "scifi_robot_arm"; it answers true both to
 * ignored() and to allowRenderAll(), overriding the base methods.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(
    name = "Scifi Robot Arm",
    nameLocalized = false, id = 376)
public class ScifiRobotArmCosmetic extends GloveCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "scifi_robot_arm";
  }

  @Override
  public boolean ignored() {
    return true;
  }

  @Override
  protected boolean allowRenderAll() {
    return true;
  }
}
