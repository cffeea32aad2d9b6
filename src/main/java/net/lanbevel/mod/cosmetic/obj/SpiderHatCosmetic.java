/*
 * Head-only spider hat cosmetic whose model key is always "spider_hat", for slim and wide skins
 * alike.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Spinnen-Hut", nameLocalized = false, id = 51, rule = CosmeticRuleSet.ONLY_HEAD)
public class SpiderHatCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "spider_hat";
  }

}
