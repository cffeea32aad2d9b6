package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.api.item.ArmorSlot;
import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.cosmetic.PlayerCosmeticRenderer;

@CosmeticInfo(
    nameLocalized = false,
    name = "Dog Torso",
    id = 334
)
public class DogTorsoCosmetic extends OBJCosmetic {

  /**
   * Hidden while the chest slot holds armor. entityPlayer may be null when no player is bound, in
   * which case the armor check is skipped.
   */
  @Override
  public void render(PlayerCosmeticRenderer playerCosmeticRenderer, float partialTicks,
      float ageInTicks) {
    if (entityPlayer != null && entityPlayer.getArmorItem(ArmorSlot.CHEST) != null
        && entityPlayer.getArmorItem(ArmorSlot.CHEST)
        .isArmor()) {
      return;
    }
    super.render(playerCosmeticRenderer, partialTicks, ageInTicks);
  }

  @Override
  public boolean ignored() {
    return true;
  }

  public String getModelKey(boolean slimSkin) {
    return "dogbody";
  }
}
