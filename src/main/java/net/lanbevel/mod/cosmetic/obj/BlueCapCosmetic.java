/*
 * Blue cap drawn from the "blue_cap" model and limited to the head by the ONLY_HEAD rule.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Blue Cap", nameLocalized = false, id = 238, rule = CosmeticRuleSet.ONLY_HEAD)
public class BlueCapCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "blue_cap";
  }

}
