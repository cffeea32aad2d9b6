/*
 * A plain OBJ cosmetic that renders the model key rabbitears, registered with the
 * CosmeticRuleSet.ONLY_HEAD rule in its CosmeticInfo annotation.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Hasen-Ohren", nameLocalized = false, id = 57, rule = CosmeticRuleSet.ONLY_HEAD)
public class RabbitEarsCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "rabbitears";
  }

}
