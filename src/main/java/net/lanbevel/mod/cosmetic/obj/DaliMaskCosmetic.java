/*
 * Head-only cosmetic, id 184, built on SecondHatOBJCosmetic rather than OBJCosmetic; it draws the
 * "dali_mask" model for both skin types.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(name = "Dali Maske", nameLocalized = false, id = 184, rule = CosmeticRuleSet.ONLY_HEAD)
public class DaliMaskCosmetic extends SecondHatOBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "dali_mask";
  }
}
