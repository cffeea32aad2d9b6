/*
 * Glove cosmetic, id 350, drawing "rainbow_suit_arm" unless the chest slot is active, and always
 * reporting ignored() as true.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.api.item.ArmorSlot;
import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.PlayerCosmeticRenderer;

@CosmeticInfo(id = 350, name = "Rainbow Suit Arm", nameLocalized = false)
public class RainbowSuitArmCosmetic extends GloveCosmetic {

  /**
   * Returning before super.render means nothing of this cosmetic is drawn for that frame while
   * slotActivated(ArmorSlot.CHEST) holds.
   */
  @Override
  public void render(PlayerCosmeticRenderer playerCosmeticRenderer, float partialTicks, float ageInTicks) {
    if(slotActivated(ArmorSlot.CHEST))
      return;
    super.render(playerCosmeticRenderer, partialTicks, ageInTicks);
  }

  @Override
  public String getModelKey(boolean slimSkin) {
    return "rainbow_suit_arm";
  }

  @Override
  protected boolean allowRenderAll() {
    return true;
  }

  @Override
  public boolean ignored() {
    return true;
  }

}
