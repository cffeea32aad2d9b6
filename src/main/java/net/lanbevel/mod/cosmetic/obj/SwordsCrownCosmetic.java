/*
 * Registers cosmetic id 175 as an OBJ model keyed "swords_crown", tagged with the ONLY_HEAD rule
 * set, using one model for both skin types.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Schwert Krone",
    nameLocalized = false,
    id = 175,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class SwordsCrownCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "swords_crown";
  }

}
