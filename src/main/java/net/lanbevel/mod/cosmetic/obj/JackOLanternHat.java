/*
 * Declares head-only OBJ cosmetic 135, "Jack O Lantern Hat", which resolves to model key
 * "jack_o_lantern_hat" for either slim value and does not override customHeadHeight.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Jack O Lantern Hat",
    nameLocalized = false,
    id = 135,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class JackOLanternHat extends OBJCosmetic {
  @Override
  public String getModelKey(boolean slim) {
    return "jack_o_lantern_hat";
  }
}
