/*
 * Declares OBJ cosmetic 715, "Halloween Robot Torso", with an unlocalized name and the fixed model
 * key "halloween_robot_torso" for either slim value.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(nameLocalized = false, name = "Halloween Robot Torso", id = 715)
public class HalloweenRobotTorsoCosmetic extends OBJCosmetic {
  @Override
  public String getModelKey(boolean slim) {
    return "halloween_robot_torso";
  }
}
