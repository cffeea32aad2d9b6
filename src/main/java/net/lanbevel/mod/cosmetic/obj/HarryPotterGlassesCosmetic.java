/*
 * Declares SecondHatOBJCosmetic 269, "Harry Potter Glasses", with model key "harry_potter_glasses"
 * and a Y setting added when settings are initialized.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;
import net.lanbevel.mod.cosmetic.setting.YSettingCosmeticSetting;

@CosmeticInfo(name = "Harry Potter Glasses", nameLocalized = false, id = 269)
public class HarryPotterGlassesCosmetic extends SecondHatOBJCosmetic {
  @Override
  public String getModelKey(boolean slim) {
    return "harry_potter_glasses";
  }

  @Override
  public void initializeSettings() {
    // The setting is built for this cosmetic from the arguments 2 and 6, then passed to apply.
    this.apply(YSettingCosmeticSetting.of(this, 2, 6));
  }
}
