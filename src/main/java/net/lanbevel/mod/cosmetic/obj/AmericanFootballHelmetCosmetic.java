/*
 * Declares cosmetic 194 as a SecondHatOBJCosmetic under the ONLY_HEAD rule; its model key ignores
 * slimSkin, so slim and regular skins get the same model.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(name = "American Football Helmet", nameLocalized = false, id = 194, rule = CosmeticRuleSet.ONLY_HEAD)
public class AmericanFootballHelmetCosmetic extends SecondHatOBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "american_football_helmet";
  }
}
