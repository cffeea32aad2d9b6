/*
 * Head-only sombrero cosmetic using the "sombrero" model. It reports a custom head height of 1.65
 * for every game version passed in.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Sombrero", nameLocalized = false, id = 234, rule = CosmeticRuleSet.ONLY_HEAD)
public class SombreroCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "sombrero";
  }

  @Override
  public double customHeadHeight(String minecraftVersion) {
    return 1.65F;
  }


}
