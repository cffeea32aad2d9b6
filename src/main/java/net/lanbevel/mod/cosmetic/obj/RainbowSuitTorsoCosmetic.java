/*
 * Model cosmetic, id 348, for the "rainbow_suit_torso" model; it renders through OBJCosmetic only
 * while slotActivated(ArmorSlot.CHEST) is false.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.api.item.ArmorSlot;
import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.cosmetic.PlayerCosmeticRenderer;

@CosmeticInfo(id = 348, name = "Rainbow Suit Torso", nameLocalized = false)
public class RainbowSuitTorsoCosmetic extends OBJCosmetic {

  @Override
  public void render(PlayerCosmeticRenderer playerCosmeticRenderer, float partialTicks, float ageInTicks) {
    if(slotActivated(ArmorSlot.CHEST))
      return;
    super.render(playerCosmeticRenderer, partialTicks, ageInTicks);
  }

  @Override
  public String getModelKey(boolean slimSkin) {
    return "rainbow_suit_torso";
  }

  /**
   * Returns true for every instance, with no dependence on item or player state.
   */
  @Override
  public boolean ignored() {
    return true;
  }
}
