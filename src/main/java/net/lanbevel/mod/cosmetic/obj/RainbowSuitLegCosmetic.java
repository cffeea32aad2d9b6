/*
 * Boot cosmetic, id 349, drawing "rainbow_suit_leg" and reporting ignored() as true.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.api.item.ArmorSlot;
import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.PlayerCosmeticRenderer;

@CosmeticInfo(id = 349, name = "Rainbow Suit Leg", nameLocalized = false)
public class RainbowSuitLegCosmetic extends BootCosmetic {

  /**
   * Skips the whole inherited render when slotActivated returns true for the legs and feet slots
   * passed together; otherwise it defers unchanged to BootCosmetic.
   */
  @Override
  public void render(PlayerCosmeticRenderer playerCosmeticRenderer, float partialTicks, float ageInTicks) {
    if(slotActivated(ArmorSlot.LEGS, ArmorSlot.FEET))
      return;
    super.render(playerCosmeticRenderer, partialTicks, ageInTicks);
  }

  @Override
  public String getModelKey(boolean slimSkin) {
    return "rainbow_suit_leg";
  }

  @Override
  public boolean ignored() {
    return true;
  }
}
