/*
 * A head-only OBJ cosmetic with the model key cigaret that adds two position settings when its
 * settings are initialised.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.cosmetic.setting.XSettingCosmeticSetting;
import net.lanbevel.mod.cosmetic.setting.YSettingCosmeticSetting;

@CosmeticInfo(
    name = "Cigaret",
    nameLocalized = false,
    id = 244,
    rule = CosmeticRuleSet.ONLY_HEAD)
public class CigaretCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "cigaret";
  }

  @Override
  public void initializeSettings() {
    // initializeSettings applies the Y setting first and the X setting second. Each is built by a
    // static factory from this cosmetic and two integers.
    this.apply(YSettingCosmeticSetting.of(this, 1, 7));
    this.apply(XSettingCosmeticSetting.of(this, 3, 6));
  }
}
