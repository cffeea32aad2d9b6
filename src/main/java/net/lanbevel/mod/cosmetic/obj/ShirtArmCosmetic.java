/*
 * Glove cosmetic 342 keyed "shirt_arm" that draws only while the wearer's chest slot holds no
 * armor piece; it also answers true to allowRenderAll() and ignored().
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.api.item.ArmorSlot;
import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.PlayerCosmeticRenderer;

@CosmeticInfo(
    id = 342,
    name = "Shirt Arm",
    nameLocalized = false
)
public class ShirtArmCosmetic extends GloveCosmetic {


  @Override
  public void render(
      PlayerCosmeticRenderer playerCosmeticRenderer,
      float partialTicks,
      float ageInTicks
  ) {
    // Short-circuit order matters: the player null check guards both getArmorItem calls and the
    // item null check guards isArmor(), while a non-armor chest item still lets the glove render.
    if (
        this.entityPlayer == null ||
            entityPlayer.getArmorItem(ArmorSlot.CHEST) == null ||
            !entityPlayer.getArmorItem(ArmorSlot.CHEST).isArmor()
    ) {
      super.render(playerCosmeticRenderer, partialTicks, ageInTicks);
    }
  }

  @Override
  protected boolean allowRenderAll() {
    return true;

  }

  @Override
  public String getModelKey(boolean slimSkin) {
    return "shirt_arm";
  }

  @Override
  public boolean ignored() {
    return true;
  }
}
