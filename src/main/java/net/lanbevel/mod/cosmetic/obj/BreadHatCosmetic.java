/*
 * OBJ cosmetic that draws the bread_hat model with default placement; the rule in its CosmeticInfo
 * restricts it to the head.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Brot Hut", nameLocalized = false, id = 143, rule = CosmeticRuleSet.ONLY_HEAD)
public class BreadHatCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "bread_hat";
  }

}
