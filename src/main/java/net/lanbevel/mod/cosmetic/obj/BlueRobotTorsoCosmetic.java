/*
 * Draws the blue_robot_torso model through OBJCosmetic, but skips drawing while the wearer has
 * armor in the chest slot; it also reports itself as ignored.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.api.item.ArmorSlot;
import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.cosmetic.PlayerCosmeticRenderer;

@CosmeticInfo(nameLocalized = false, name = "Robot Torso", id = 484)
public class BlueRobotTorsoCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "blue_robot_torso";
  }

  @Override
  public void render(
      PlayerCosmeticRenderer playerCosmeticRenderer,
      float partialTicks,
      float ageInTicks) {
    // The null check on entityPlayer comes first, so a cosmetic with no player set still renders;
    // a chest item that is not armor does not hide it.
    if (entityPlayer != null && entityPlayer.getArmorItem(ArmorSlot.CHEST) != null && entityPlayer.getArmorItem(ArmorSlot.CHEST).isArmor()) {
      return;
    }
    super.render(playerCosmeticRenderer, partialTicks, ageInTicks);
  }

  @Override
  public boolean ignored() {
    return true;
  }
}
