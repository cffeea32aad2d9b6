/*
 * Declares OBJ cosmetic 716, "Halloween Robot Head", whose name is unlocalized and which always
 * resolves to the "halloween_robot_head" model key.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(nameLocalized = false, name = "Halloween Robot Head", id = 716)
public class HalloweenRobotHeadCosmetic extends OBJCosmetic {
  @Override
  public String getModelKey(boolean slim) {
    return "halloween_robot_head";
  }
}
