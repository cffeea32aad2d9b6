/*
 * Head-only cosmetic id 48 that uses the "mlg_glasses" model and adds a vertical-offset setting.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.cosmetic.setting.YSettingCosmeticSetting;

@CosmeticInfo(
    name = "MLG Brille",
    nameLocalized = false,
    id = 48,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class MLGGlassesCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "mlg_glasses";
  }

  /**
   * Registers, through apply, a YSettingCosmeticSetting built with 2 and 6 when the settings are
   * initialized.
   */
  @Override
  public void initializeSettings() {
    this.apply(YSettingCosmeticSetting.of(this, 2, 6));
  }
}
