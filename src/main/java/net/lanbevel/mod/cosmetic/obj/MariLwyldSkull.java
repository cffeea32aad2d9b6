/*
 * Head-only cosmetic id 133 that uses the "mari_lwyd_skull" model and supplies its own head
 * height.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Mari Lwyld Skull",
    nameLocalized = false,
    id = 133,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class MariLwyldSkull extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "mari_lwyd_skull";
  }

  /**
   * 1.4f widens to about 1.3999999762 and is used as the head height for any name.
   */
  @Override
  public double customHeadHeight(String name) {
    return 1.4f;
  }
}
