/*
 * Head-only helmet built on SecondHatOBJCosmetic using the "sturmtrooper" model key. It reports a
 * custom head height of 0.8 whatever game version is passed.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(name = "Stormtrooper", nameLocalized = false, id = 36, rule = CosmeticRuleSet.ONLY_HEAD)
public class SturmtrooperCosmetic extends SecondHatOBJCosmetic {

  @Override
  public double customHeadHeight(String minecraftVersion) {
    return 0.8F;
  }

  @Override
  public String getModelKey(boolean slimSkin) {
    return "sturmtrooper";
  }

}
