/*
 * Head-only model cosmetic, id 125, drawing "robot_head".
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Robot Head",
    id = 125,
    nameLocalized = false,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class RobotHeadCosmetic extends OBJCosmetic {
  @Override
  public String getModelKey(boolean slimSkin) {
    return "robot_head";
  }

  /**
   * Same value for every version; the float literal 1.4f widens to about 1.39999998 as a double.
   */
  @Override
  public double customHeadHeight(String minecraftVersion) {
    return 1.4f;
  }
}
