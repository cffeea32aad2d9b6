/*
 * Head-only OBJ cosmetic that draws "horns_of_devil" with a custom head height of 0.6F, which
 * widens to about 0.60000002 as a double.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Devil Horn", nameLocalized = false, id = 250, rule = CosmeticRuleSet.ONLY_HEAD)
public class DevilHornCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "horns_of_devil";
  }

  @Override
  public double customHeadHeight(String minecraftVersion) {
    return 0.6F;
  }
}
