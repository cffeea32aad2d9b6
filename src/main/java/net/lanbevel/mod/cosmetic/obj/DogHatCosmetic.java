/*
 * Draws a dog-hat model on the plain OBJ base and hides it while the head slot holds armor;
 * ignored() reports true.
 */
package net.lanbevel.mod.cosmetic.obj;

import java.util.Arrays;
import java.util.List;

import net.lanbevel.api.item.ArmorSlot;
import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.cosmetic.PlayerCosmeticRenderer;

@CosmeticInfo(
    nameLocalized = false,
    name = "Dog Hat",
    id = 337
)
public class DogHatCosmetic extends OBJCosmetic {

  @Override
  public void render(PlayerCosmeticRenderer playerCosmeticRenderer, float partialTicks,
      float ageInTicks) {
    // Unlike the arm and leg, a missing player does not stop drawing: the armor check is skipped
    // and super.render still runs.
    if (entityPlayer != null) {
      List<ArmorSlot> armorSlots = Arrays.asList(ArmorSlot.HEAD);
      for (ArmorSlot armorSlot : armorSlots) {
        // A non-armor item in the head slot leaves the hat visible; only an armor piece returns
        // before super.render.
        if (entityPlayer.getArmorItem(armorSlot) != null && entityPlayer.getArmorItem(armorSlot)
            .isArmor()) {
          return;
        }
      }
    }

    super.render(playerCosmeticRenderer, partialTicks, ageInTicks);
  }

  @Override
  public boolean ignored() {
    return true;
  }

  public String getModelKey(boolean slimSkin) {
    return "dog_hat";
  }
}
