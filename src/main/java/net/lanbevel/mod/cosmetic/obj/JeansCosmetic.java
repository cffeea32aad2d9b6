/*
 * Boot cosmetic 341 renders the "jeans" model with allowRenderAll returning true, but is hidden
 * while the player wears armor in the legs slot.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.api.item.ArmorSlot;
import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.PlayerCosmeticRenderer;

@CosmeticInfo(nameLocalized = false, name = "Jeans", id = 341)
public class JeansCosmetic extends BootCosmetic {

  @Override
  public void render(PlayerCosmeticRenderer renderer, float partialTicks, float ageInTicks) {
    // Rendering is skipped only when a player is attached and its legs item exists and reports
    // isArmor; with a null player the cosmetic still renders.
    if (this.entityPlayer != null && this.entityPlayer.getArmorItem(ArmorSlot.LEGS) != null
        && this.entityPlayer.getArmorItem(ArmorSlot.LEGS).isArmor()) {
      return;
    }
    super.render(renderer, partialTicks, ageInTicks);
  }

  @Override
  public String getModelKey(boolean slim) {
    return "jeans";
  }

  @Override
  protected boolean allowRenderAll() {
    return true;
  }
}
