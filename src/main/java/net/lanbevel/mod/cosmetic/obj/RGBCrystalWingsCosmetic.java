/*
 * A wing cosmetic built on WingCosmetic that supplies the model key rgb_crystal_wings. Its init
 * override passes straight through to the parent with the same item and player.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.protocol.item.Item;

@CosmeticInfo(name = "RGB Crystal Wings", nameLocalized = false, id = 362)
public class RGBCrystalWingsCosmetic extends WingCosmetic {

  @Override
  public void init(Item item, IEntityPlayer entityPlayer) {
    super.init(item, entityPlayer);
  }

  @Override
  public String getModelKey(boolean slimSkin) {
    return "rgb_crystal_wings";
  }
}
