/*
 * Declares cosmetic 371 on OBJCosmetic, with a fixed model key, and adds a left/right setting with
 * the value -12 once the base init has run.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.cosmetic.setting.LeftRightCosmeticSetting;
import net.lanbevel.protocol.item.Item;

@CosmeticInfo(name = "Frog", nameLocalized = false, id = 371)
public class AnimatedFrogCosmetic extends OBJCosmetic {

  @Override
  public void init(Item item, IEntityPlayer player) {
    super.init(item, player);
    // The setting is built with this instance and applied only after super.init has finished.
    apply(LeftRightCosmeticSetting.of(this, -12));
  }

  @Override
  public String getModelKey(boolean slimSkin) {
    return "animated_frog";
  }
}
