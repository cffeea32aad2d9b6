/*
 * Second-hat OBJ cosmetic with one model key for all skins; when its settings are initialised it
 * applies a Y setting built from this cosmetic and the arguments 2 and 6.
 */
package net.lanbevel.mod.cosmetic.obj.duplicated;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;
import net.lanbevel.mod.cosmetic.setting.YSettingCosmeticSetting;

@CosmeticInfo(name = "Funny Sunglasses", nameLocalized = false, id = 9189)
public class FunnySunglassesCosmetic extends SecondHatOBJCosmetic {


  @Override
  public String getModelKey(boolean slimSkin) {
    return "funny_sunglasses";
  }

  @Override
  public void initializeSettings() {
    this.apply(YSettingCosmeticSetting.of(this, 2, 6));
  }
}
