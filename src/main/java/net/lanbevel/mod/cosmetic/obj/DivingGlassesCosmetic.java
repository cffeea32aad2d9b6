/*
 * Declares head-only cosmetic 39 on the second-hat base, with model "diving_glasses" and one extra
 * setting added when settings are initialized.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;
import net.lanbevel.mod.cosmetic.setting.YSettingCosmeticSetting;

@CosmeticInfo(
    name = "Taucherbrille",
    nameLocalized = false,
    id = 39,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class DivingGlassesCosmetic extends SecondHatOBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "diving_glasses";
  }

  @Override
  public void initializeSettings() {
    // Creates a YSettingCosmeticSetting for this instance from the arguments 2 and 6 and passes it
    // to apply.
    this.apply(YSettingCosmeticSetting.of(this, 2, 6));
  }
}
