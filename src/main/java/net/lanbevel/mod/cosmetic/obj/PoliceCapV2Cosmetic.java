/*
 * Registers cosmetic id 218 as an ONLY_HEAD OBJ cosmetic, loaded under the model key police.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Police Cap 2", nameLocalized = false, id = 218, rule = CosmeticRuleSet.ONLY_HEAD)
public class PoliceCapV2Cosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "police";
  }
}
