/*
 * Declares cosmetic 90 under the ONLY_HEAD rule on the SecondHatOBJCosmetic base; its model key is
 * constant across slim and non-slim skins.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(name = "Gaming Headset", nameLocalized = false, id = 90, rule = CosmeticRuleSet.ONLY_HEAD)
public class GamingHeadsetCosmetic extends SecondHatOBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "gaming_headset";
  }
}
