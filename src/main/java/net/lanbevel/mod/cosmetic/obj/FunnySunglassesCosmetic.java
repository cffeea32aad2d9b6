/*
 * Declares cosmetic 189 under the ONLY_HEAD rule on the SecondHatOBJCosmetic base with a fixed
 * model key; initializeSettings registers a Y setting built from this cosmetic and the values 2
 * and 6.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;
import net.lanbevel.mod.cosmetic.setting.YSettingCosmeticSetting;

@CosmeticInfo(name = "Funny Sunglasses", nameLocalized = false, id = 189, rule = CosmeticRuleSet.ONLY_HEAD)
public class FunnySunglassesCosmetic extends SecondHatOBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "funny_sunglasses";
  }

  @Override
  public void initializeSettings() {
    apply(YSettingCosmeticSetting.of(this, 2, 6));
  }

}
