/*
 * Declares OBJ cosmetic 221 under the ONLY_HEAD rule, returning one fixed model key whatever the
 * slimSkin flag is.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Gas Mask", nameLocalized = false, id = 221, rule = CosmeticRuleSet.ONLY_HEAD)
public class GasMaskCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "gas_mask";
  }
}
