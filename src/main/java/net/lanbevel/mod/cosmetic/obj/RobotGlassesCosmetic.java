/*
 * Head-only cosmetic, id 230, drawing "robot_glasses".
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.cosmetic.setting.YSettingCosmeticSetting;

@CosmeticInfo(name = "Robot Glasses",
    nameLocalized = false,
    id = 230,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class RobotGlassesCosmetic extends OBJCosmetic {
  @Override
  public String getModelKey(boolean slimSkin) {
    return "robot_glasses";
  }

  /**
   * Applies a Y setting built from the values 2 and 6 through the initializeSettings hook instead
   * of an init override.
   */
  @Override
  public void initializeSettings() {
    this.apply(YSettingCosmeticSetting.of(this, 2, 6));
  }
}
