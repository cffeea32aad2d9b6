/*
 * Shirt cosmetic id 343 that uses the "shirt_torso_lightning" model and skips rendering while the
 * player's chest slot holds armor.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.api.item.ArmorSlot;
import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.cosmetic.PlayerCosmeticRenderer;

@CosmeticInfo(
    name = "Shirt Torso Lightning",
    nameLocalized = false,
    id = 343
)
public class LightningShirtCosmetic extends OBJCosmetic {

  @Override
  public void render(PlayerCosmeticRenderer renderer, float partialTicks, float ageInTicks) {
    // Drawing stops only when a player is bound and the chest item reports isArmor; a null player
    // or an empty slot falls through to the normal render.
    if (entityPlayer != null && (entityPlayer.getArmorItem(ArmorSlot.CHEST) != null && entityPlayer
        .getArmorItem(ArmorSlot.CHEST).isArmor())) {
      return;
    }

    super.render(renderer, partialTicks, ageInTicks);
  }

  @Override
  public String getModelKey(boolean slimSkin) {
    return "shirt_torso_lightning";
  }

  /**
   * Answers true from ignored(), replacing the inherited answer.
   */
  @Override
  public boolean ignored() {
    return true;
  }

}
