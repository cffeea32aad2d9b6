/*
 * Registers cosmetic id 181 as an OBJ model keyed "tiger_mask", tagged ONLY_HEAD, and does not
 * override the head height.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Tiger Maske",
    nameLocalized = false,
    id = 181,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class TigerMaskCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "tiger_mask";
  }
}
