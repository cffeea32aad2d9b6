/*
 * Declares cosmetic 66 on OBJCosmetic under the ONLY_HEAD rule; its fixed model key is distinct
 * from the plain aviator key used by cosmetic 224.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Fliegermütze",
    nameLocalized = false,
    id = 66,
    rule = CosmeticRuleSet.ONLY_HEAD)
public class AviatorHatCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "aviator_hat";
  }
}
