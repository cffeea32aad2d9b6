/*
 * A tail cosmetic that draws the monkey_tail model; its init also attaches a Y-position setting
 * built from 2 and 4.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.cosmetic.setting.YSettingCosmeticSetting;
import net.lanbevel.protocol.item.Item;

@CosmeticInfo(name = "Monkey Tail", nameLocalized = false, id = 130)
public class MonkeyTailCosmetic extends OBJCosmetic {
  @Override
  public String getModelKey(boolean slim) {
    return "monkey_tail";
  }

  @Override
  public void init(Item item, IEntityPlayer player) {
    super.init(item, player);

    // The setting is applied after super.init has finished the base setup.
    this.apply(YSettingCosmeticSetting.of(this, 2, 4));
  }
}
