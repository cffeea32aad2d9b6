/*
 * Draws a dog-arm model on the glove base, but only when a player is bound and the chest slot
 * holds no armor.
 */
package net.lanbevel.mod.cosmetic.obj;

import java.util.Arrays;
import java.util.List;

import net.lanbevel.api.item.ArmorSlot;
import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.PlayerCosmeticRenderer;

@CosmeticInfo(
    nameLocalized = false,
    name = "Dog Arm",
    id = 336
)
public class DogHandCosmetic extends GloveCosmetic {

  @Override
  public void render(PlayerCosmeticRenderer playerCosmeticRenderer, float partialTicks,
      float ageInTicks) {
    // Nothing is drawn without a bound player, because the armor check below needs one.
    if (entityPlayer == null) {
      return;
    }
    List<ArmorSlot> armorSlots = Arrays.asList(ArmorSlot.CHEST);
    for (ArmorSlot armorSlot : armorSlots) {
      // An item that is present but not armor does not hide the arm; only an armor piece makes
      // render return early.
      if (entityPlayer.getArmorItem(armorSlot) != null && entityPlayer.getArmorItem(armorSlot)
          .isArmor()) {
        return;
      }
    }

    super.render(playerCosmeticRenderer, partialTicks, ageInTicks);
  }

  public String getModelKey(boolean slimSkin) {
    return "dog_arm";
  }

  protected boolean allowRenderAll() {
    return true;
  }
}
