/*
 * Model cosmetic, id 320, drawing "robot_torso" except while the wearer has armour in the chest
 * slot; ignored() always returns true.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.api.item.ArmorSlot;
import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.cosmetic.PlayerCosmeticRenderer;

@CosmeticInfo(
    nameLocalized = false,
    name = "Robot Torso",
    id = 320)
public class RobotTorsoCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "robot_torso";
  }

  @Override
  public void render(PlayerCosmeticRenderer playerCosmeticRenderer, float partialTicks, float ageInTicks) {
    // Short-circuit order matters: each null check runs before the next dereference. With no
    // player attached it renders, and a chest item that is not armour also lets it render.
    if(this.entityPlayer != null && this.entityPlayer.getArmorItem(ArmorSlot.CHEST) != null && this.entityPlayer.getArmorItem(ArmorSlot.CHEST).isArmor()) {
      return;
    }
    super.render(playerCosmeticRenderer, partialTicks, ageInTicks);
  }

  @Override
  public boolean ignored() {
    return true;
  }
}
