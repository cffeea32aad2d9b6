/*
 * Head-only OBJ cosmetic that draws "deadmau_head" with a custom head height of 1.4F, which widens
 * to about 1.39999998 when it is returned as a double.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Deadmau Head", nameLocalized = false, id = 215, rule = CosmeticRuleSet.ONLY_HEAD)
public class DeadmauHeadCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "deadmau_head";
  }

  @Override
  public double customHeadHeight(String minecraftVersion) {
    return 1.4F;
  }
}
