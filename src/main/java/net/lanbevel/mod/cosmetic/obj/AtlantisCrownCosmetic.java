/*
 * Declares cosmetic 164 on OBJCosmetic under the ONLY_HEAD rule, with a fixed model key and a
 * custom head height.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Atlantis Krone",
    nameLocalized = false,
    id = 164,
    rule = CosmeticRuleSet.ONLY_HEAD)
public class AtlantisCrownCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "atlantis_crown";
  }

  @Override
  public double customHeadHeight(String version) {
    // 0.3F widens to roughly 0.30000001 when returned as a double.
    return 0.3F;
  }
}
