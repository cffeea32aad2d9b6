/*
 * Glasses worn as a second hat layer, drawn from the "black_sience_glasses" model key.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;
import net.lanbevel.mod.cosmetic.setting.YSettingCosmeticSetting;

@CosmeticInfo(name = "Black Science Glasses", nameLocalized = false, id = 226)
public class BlackScienceGlassesCosmetic extends SecondHatOBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "black_sience_glasses";
  }

  /**
   * Registers a YSettingCosmeticSetting built with the values 2 and 7 for this cosmetic.
   */
  @Override
  public void initializeSettings() {
    this.apply(YSettingCosmeticSetting.of(this, 2, 7));
  }
}
