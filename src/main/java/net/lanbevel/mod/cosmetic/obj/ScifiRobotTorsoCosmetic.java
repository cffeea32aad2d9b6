/*
 * OBJ cosmetic 373 with the fixed model key "scifi_robot_torso" and an ignored() override that
 * returns true for every instance.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Scifi Robot Torso",
    nameLocalized = false, id = 373)
public class ScifiRobotTorsoCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "scifi_robot_torso";
  }

  @Override
  public boolean ignored() {
    return true;
  }
}
