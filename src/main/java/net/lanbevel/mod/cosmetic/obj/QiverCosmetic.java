/*
 * Registers cosmetic id 158 as an ONLY_HEAD OBJ cosmetic, loaded under the model key qiver.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Qiver", nameLocalized = false, id = 158, rule = CosmeticRuleSet.ONLY_HEAD)
public class QiverCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "qiver";
  }
}
