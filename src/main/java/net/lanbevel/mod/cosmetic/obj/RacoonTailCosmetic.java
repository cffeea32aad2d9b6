/*
 * Model cosmetic with id 174 that draws "racoon_tail" and, on every init, adds a Y setting built
 * from the values 2 and 4.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.cosmetic.setting.YSettingCosmeticSetting;
import net.lanbevel.protocol.item.Item;

@CosmeticInfo(name = "Racoon Tail", id = 174, nameLocalized = false)
public class RacoonTailCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "racoon_tail";
  }

  @Override
  public void init(Item item, IEntityPlayer entityPlayer) {
    super.init(item, entityPlayer);
    this.apply(YSettingCosmeticSetting.of(this, 2, 4));
  }
}
