/*
 * Registers cosmetic id 191 as an ONLY_HEAD OBJ model keyed "traffic_cone_hat" for both skin
 * types.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Trafficcone Hat",
    nameLocalized = false,
    id = 191,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class TrafficoneHatCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "traffic_cone_hat";
  }

  @Override
  public double customHeadHeight(String minecraftVersion) {
    // 1.0f widens exactly, so the head height is 1 for every version string.
    return 1.0f;
  }

}
