/*
 * Registers cosmetic id 85 as a SecondHatOBJCosmetic under the ONLY_HEAD rule, loaded under the
 * model key police_cap.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(name = "Polizei Hut", nameLocalized = false, id = 85, rule = CosmeticRuleSet.ONLY_HEAD)
public class PoliceHat extends SecondHatOBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "police_cap";
  }
}
