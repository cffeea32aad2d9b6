/*
 * Head-only cosmetic built on SecondHatOBJCosmetic that always resolves to the "spionage" model
 * key, whatever the skin type.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(name = "Laborbrille", nameLocalized = false, id = 34, rule = CosmeticRuleSet.ONLY_HEAD)
public class SpionageCosmetic extends SecondHatOBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "spionage";
  }

}
