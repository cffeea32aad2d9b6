/*
 * Renders the rgb_robot_torso model unless the wearer has chest armor, and returns true from
 * ignored.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.api.item.ArmorSlot;
import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.cosmetic.PlayerCosmeticRenderer;

@CosmeticInfo(nameLocalized = false, name = "Robot Torso", id = 802)
public class RGBRobotTorsoCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "rgb_robot_torso";
  }


  @Override
  public void render(PlayerCosmeticRenderer playerCosmeticRenderer, float partialTicks,
      float ageInTicks) {
    // Rendering is skipped only when a player is set and its chest slot holds an item that reports
    // isArmor(); with no player it always renders.
    if (entityPlayer != null
        && entityPlayer.getArmorItem(ArmorSlot.CHEST) != null && entityPlayer.getArmorItem(
        ArmorSlot.CHEST).isArmor()) {
      return;
    }
    super.render(playerCosmeticRenderer, partialTicks, ageInTicks);
  }

  @Override
  public boolean ignored() {
    return true;
  }
}
