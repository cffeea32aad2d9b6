/*
 * A head-only cosmetic, under the ONLY_HEAD rule, that draws the motorbike_helmet model with the
 * inherited rendering.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Motorrad Helm", nameLocalized = false, id = 170, rule = CosmeticRuleSet.ONLY_HEAD)
public class MotorbikeHatCosmetic extends OBJCosmetic {
  @Override
  public String getModelKey(boolean slim) {
    return "motorbike_helmet";
  }
}
