/*
 * Registers cosmetic id 113 as an OBJ model keyed "tin_foil_hat", tagged ONLY_HEAD, and does not
 * override the head height.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Tin Foil Hat",
    nameLocalized = false,
    id = 113,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class TinFoilHat extends OBJCosmetic {
  @Override
  public String getModelKey(boolean slimSkin) {
    return "tin_foil_hat";
  }
}
