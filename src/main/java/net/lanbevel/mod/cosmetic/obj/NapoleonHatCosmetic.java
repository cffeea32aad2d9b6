/*
 * Declares a head-only OBJ cosmetic with id 129 and an unlocalized name, whose getModelKey returns
 * napoleon_hat whether or not the skin is slim.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    id = 129,
    name = "Napoleon Hut",
    nameLocalized = false,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class NapoleonHatCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "napoleon_hat";
  }
}
