/*
 * Head-only cosmetic 176 on the second-hat OBJ base, named "Ski Helm" with localization off, whose
 * model key is always "ski_helmet".
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(
    name = "Ski Helm",
    nameLocalized = false, id = 176, rule = CosmeticRuleSet.ONLY_HEAD)
public class SkiHelmetCosmetic extends SecondHatOBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "ski_helmet";
  }
}
