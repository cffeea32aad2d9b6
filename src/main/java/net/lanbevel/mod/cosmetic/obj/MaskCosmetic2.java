/*
 * Head-only second-hat cosmetic id 12 that always uses the "mask2" model.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;
import net.lanbevel.mod.cosmetic.setting.YSettingCosmeticSetting;
import net.lanbevel.protocol.item.Item;

@CosmeticInfo(
    name = "Corona Maske",
    nameLocalized = false,
    id = 12,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class MaskCosmetic2 extends SecondHatOBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "mask2";
  }

  /**
   * After the superclass init, applies a YSettingCosmeticSetting built with 0 and 5, the same
   * arguments MaskCosmetic1 passes.
   */
  @Override
  public void init(Item item, IEntityPlayer playerHuman) {
    super.init(item, playerHuman);

    this.apply(YSettingCosmeticSetting.of(this, 0, 5));
  }

}
