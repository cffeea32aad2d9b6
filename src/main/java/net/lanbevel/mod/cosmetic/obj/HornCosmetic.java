/*
 * Declares head-only OBJ cosmetic 201, "Horn", which maps to model key "horn" for either slim
 * value and does not override customHeadHeight.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Horn",
    nameLocalized = false,
    id = 201,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class HornCosmetic extends OBJCosmetic {
  @Override
  public String getModelKey(boolean slim) {
    return "horn";
  }
}
