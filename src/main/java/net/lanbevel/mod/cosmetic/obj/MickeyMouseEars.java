/*
 * Registers cosmetic id 262 as an OBJ model with a fixed model key, plus one Y setting that is
 * added when the settings are initialized.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.cosmetic.setting.YSettingCosmeticSetting;

@CosmeticInfo(name = "Mickey Mouse Ears", nameLocalized = false, id = 262)
public class MickeyMouseEars extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "mickey_mouse_ears";
  }

  @Override
  public void initializeSettings() {
    apply(YSettingCosmeticSetting.of(this, 2, 5));
  }
}
