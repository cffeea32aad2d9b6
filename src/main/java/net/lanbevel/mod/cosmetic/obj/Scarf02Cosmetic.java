/*
 * Declares the non-localized, head-only cosmetic 122, an OBJ cosmetic that returns the fixed model
 * key "scarf02" for both slim and wide skins.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Scarf 2",
    nameLocalized = false, id = 122, rule = CosmeticRuleSet.ONLY_HEAD)
public class Scarf02Cosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "scarf02";
  }
}
