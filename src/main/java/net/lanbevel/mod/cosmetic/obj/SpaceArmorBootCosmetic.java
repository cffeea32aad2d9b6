/*
 * Boot cosmetic for the space armor set using the "space_armor_foot" model, with allowRenderAll
 * overridden to return true.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(id = 448, nameLocalized = false, name = "Space Armor Boot")
public class SpaceArmorBootCosmetic extends BootCosmetic {

  @Override
  protected boolean allowRenderAll() {
    return true;
  }

  @Override
  public String getModelKey(boolean slimSkin) {
    return "space_armor_foot";
  }


}
