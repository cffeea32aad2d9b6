/*
 * OBJ cosmetic 374 with the fixed model key "scifi_robot_head" and an ignored() override that
 * returns true for every instance.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Scifi Robot Head",
    nameLocalized = false, id = 374)
public class ScifiRobotHeadCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "scifi_robot_head";
  }

  @Override
  public boolean ignored() {
    return true;
  }
}
