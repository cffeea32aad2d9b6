/*
 * Glove cosmetic for the space armor set using the "space_armor_arm" model, with allowRenderAll
 * overridden to return true.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(id = 447, nameLocalized = false, name = "Space Armor Hand")
public class SpaceArmorHandCosmetic extends GloveCosmetic {

  @Override
  protected boolean allowRenderAll() {
    return true;
  }

  @Override
  public String getModelKey(boolean slimSkin) {
    return "space_armor_arm";
  }

}
