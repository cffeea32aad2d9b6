/*
 * Draws a dog-leg model on the boot base, shown only when no armor sits in the feet or legs slot,
 * and it returns true from allowRenderAll.
 */
package net.lanbevel.mod.cosmetic.obj;

import java.util.Arrays;
import java.util.List;

import net.lanbevel.api.item.ArmorSlot;
import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.PlayerCosmeticRenderer;

@CosmeticInfo(
    nameLocalized = false,
    name = "Dog Leg",
    id = 335
)
public class DogLegCosmetic extends BootCosmetic {

  /**
   * Skipped when no player is bound; hidden when either the feet or the legs slot holds armor.
   */
  @Override
  public void render(PlayerCosmeticRenderer playerCosmeticRenderer, float partialTicks,
      float ageInTicks) {
    if (entityPlayer == null) {
      return;
    }
    List<ArmorSlot> armorSlots = Arrays.asList(ArmorSlot.FEET, ArmorSlot.LEGS);
    // FEET is checked first, then LEGS, and the first armor piece found returns at once; for
    // example, bare feet with leggings still hides the leg.
    for (ArmorSlot armorSlot : armorSlots) {
      if (entityPlayer.getArmorItem(armorSlot) != null && entityPlayer.getArmorItem(armorSlot)
          .isArmor()) {
        return;
      }
    }

    // This point is reached only when neither slot holds armor, including when both slots are
    // empty.
    super.render(playerCosmeticRenderer, partialTicks, ageInTicks);
  }

  public String getModelKey(boolean slimSkin) {
    return "dog_leg";
  }

  protected boolean allowRenderAll() {
    return true;
  }
}
