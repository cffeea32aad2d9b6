/*
 * OBJ cosmetic 724 keyed "sniffer_pet" that attaches a left-right setting each time it is
 * initialized.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.cosmetic.setting.LeftRightCosmeticSetting;
import net.lanbevel.protocol.item.Item;

@CosmeticInfo(
    name = "Sniffer Pet",
    id = 724)
public class SnifferPetCosmetic extends OBJCosmetic {

  @Override
  public void init(Item item, IEntityPlayer entityPlayer) {
    super.init(item, entityPlayer);
    // Applied only after super.init has returned, on every init call, with -56 passed to the
    // left-right setting.
    this.apply(LeftRightCosmeticSetting.of(this, -56));
  }

  @Override
  public String getModelKey(boolean slimSkin) {
    return "sniffer_pet";
  }
}
