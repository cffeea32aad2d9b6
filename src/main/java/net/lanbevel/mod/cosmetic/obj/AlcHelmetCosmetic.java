/*
 * Head-only OBJ cosmetic with id 228 that draws the "alc_helmet" model for both skin types; all
 * other behaviour comes from `SecondHatOBJCosmetic`.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(name = "Alc Helmet", nameLocalized = false, id = 228, rule = CosmeticRuleSet.ONLY_HEAD)
public class AlcHelmetCosmetic extends SecondHatOBJCosmetic {
  @Override
  public String getModelKey(boolean slimSkin) {
    return "alc_helmet";
  }
}
