/*
 * Draws a fire shirt torso model unless the player wears armor in the chest slot, and returns true
 * from ignored().
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.api.item.ArmorSlot;
import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.cosmetic.PlayerCosmeticRenderer;

@CosmeticInfo(
    id = 344,
    name = "Shirt Torso Fire",
    nameLocalized = false
)
public class FireShirtCosmetic extends OBJCosmetic {

  @Override
  public void render(PlayerCosmeticRenderer playerCosmeticRenderer, float partialTicks, float ageInTicks) {
    // A chest item that is not armor still lets the shirt render, and a missing player skips this
    // check and renders.
    if(entityPlayer != null && entityPlayer.getArmorItem(ArmorSlot.CHEST) != null && entityPlayer.getArmorItem(ArmorSlot.CHEST).isArmor()) {
      return;
    }
    super.render(playerCosmeticRenderer, partialTicks, ageInTicks);
  }

  @Override
  public String getModelKey(boolean slimSkin) {
    return "shirt_torso_fire";
  }

  @Override
  public boolean ignored() {
    return true;
  }
}
