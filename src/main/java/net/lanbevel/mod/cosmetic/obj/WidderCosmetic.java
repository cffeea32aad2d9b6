/*
 * Head-only cosmetic built on SecondHatOBJCosmetic that renders the "widder" model.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(name = "Widder", nameLocalized = false, id = 40, rule = CosmeticRuleSet.ONLY_HEAD)
public class WidderCosmetic extends SecondHatOBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "widder";
  }
}
