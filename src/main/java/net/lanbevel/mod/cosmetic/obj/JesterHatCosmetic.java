/*
 * Declares head-only OBJ cosmetic 200, "Jester Hat", with model key "jester_hat" and a fixed head
 * height of 0.25.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Jester Hat",
    nameLocalized = false,
    id = 200,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class JesterHatCosmetic extends OBJCosmetic {
  @Override
  public String getModelKey(boolean slim) {
    return "jester_hat";
  }

  @Override
  public double customHeadHeight(String minecraftVersion) {
    // The version argument is unused, so every Minecraft version gets 0.25.
    return 0.25;
  }
}
