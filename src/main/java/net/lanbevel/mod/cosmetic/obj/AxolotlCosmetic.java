/*
 * Declares cosmetic 80 on OBJCosmetic under ONLY_HEAD, with a fixed model key and a head height of
 * 0.5f for every version; 0.5f converts to double exactly.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Axolotl", nameLocalized = false, id = 80, rule = CosmeticRuleSet.ONLY_HEAD)
public class AxolotlCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "axolotl_hat";
  }

  @Override
  public double customHeadHeight(String version) {
    return 0.5f;
  }
}
