/*
 * Boot-based cosmetic 375 with the fixed model key "scifi_robot_foot"; it answers true both to
 * ignored() and to allowRenderAll(), overriding the base methods.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(
    name = "Scifi Robot Foot",
    nameLocalized = false, id = 375)
public class ScifiRobotFootCosmetic extends BootCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "scifi_robot_foot";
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
