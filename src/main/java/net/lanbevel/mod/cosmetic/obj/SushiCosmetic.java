/*
 * Registers cosmetic id 232 as an OBJ model keyed "sushi", tagged with the ONLY_HEAD rule set, and
 * uses one model for both skin types.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Sushi",
    nameLocalized = false,
    id = 232,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class SushiCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "sushi";
  }
}
