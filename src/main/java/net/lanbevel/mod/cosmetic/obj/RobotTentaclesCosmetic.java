/*
 * Model cosmetic, id 411, whose only behaviour of its own is returning the "robot_tentacles" model
 * key for any skin.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Robot Tentacles",
    nameLocalized = false,
    id = 411
)
public class RobotTentaclesCosmetic extends OBJCosmetic {
  @Override
  public String getModelKey(boolean slimSkin) {
    return "robot_tentacles";
  }
}
