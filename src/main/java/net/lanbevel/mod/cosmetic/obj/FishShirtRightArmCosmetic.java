/*
 * Draws the right arm part of the fish shirt unless slotActivated reports the chest slot, in which
 * case nothing is drawn.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.api.item.ArmorSlot;
import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.cosmetic.PlayerCosmeticRenderer;

@CosmeticInfo(
    nameLocalized = false,
    name = "Fish Shirt Right Arm",
    id = 357
)
public class FishShirtRightArmCosmetic extends OBJCosmetic {

  @Override
  public void render(PlayerCosmeticRenderer playerCosmeticRenderer, float partialTicks, float ageInTicks) {
    // The check runs before the parent render, so an active chest slot skips drawing entirely.
    if(slotActivated(ArmorSlot.CHEST))
      return;
    super.render(playerCosmeticRenderer, partialTicks, ageInTicks);
  }

  @Override
  public String getModelKey(boolean slimSkin) {
    return "fish_shirt_right_arm";
  }
}
