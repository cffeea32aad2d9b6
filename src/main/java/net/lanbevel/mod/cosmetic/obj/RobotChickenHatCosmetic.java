/*
 * Head-only cosmetic, id 214, built on SecondHatOBJCosmetic rather than OBJCosmetic, so it takes
 * that parent's behaviour and just names the "robot_chicken_hat" model.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(
    name = "Robot Chicken Hat",
    id = 214,
    nameLocalized = false,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class RobotChickenHatCosmetic extends SecondHatOBJCosmetic {
  @Override
  public String getModelKey(boolean slimSkin) {
    return "robot_chicken_hat";
  }
}
