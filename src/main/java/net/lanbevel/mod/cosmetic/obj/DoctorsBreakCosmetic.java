/*
 * Declares head-only cosmetic 236 with model key "doctors_break" and a fixed custom head height.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Doctors Break",
    nameLocalized = false,
    id = 236,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class DoctorsBreakCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "doctors_break";
  }

  @Override
  public double customHeadHeight(String minecraftVersion) {
    // The float literal widens to about 0.6000000238 when returned as a double.
    return 0.6F;
  }
}
