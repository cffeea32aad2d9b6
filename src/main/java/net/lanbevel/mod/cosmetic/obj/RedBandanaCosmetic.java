/*
 * Head-only cosmetic, id 237, drawing "red_bandana" and attaching a Y setting built from 5 and 7
 * whenever init runs.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.cosmetic.setting.YSettingCosmeticSetting;
import net.lanbevel.protocol.item.Item;

@CosmeticInfo(name = "Red Bandana",
    id=237,
    nameLocalized = false,
    rule =  CosmeticRuleSet.ONLY_HEAD)
public class RedBandanaCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "red_bandana";
  }

  @Override
  public void init(Item item, IEntityPlayer entityPlayer) {
    super.init(item, entityPlayer);
    this.apply(YSettingCosmeticSetting.of(this, 5, 7));
  }
}
