/*
 * Declares head-only SecondHatOBJCosmetic 29, "Headset", whose model key is always "headset"; it
 * does not override customHeadHeight.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(
    name = "Headset",
    nameLocalized = false,
    id = 29,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class HeadsetCosmetic extends SecondHatOBJCosmetic {
  @Override
  public String getModelKey(boolean slim) {
    return "headset";
  }
}
