/*
 * Glove cosmetic 416 that overrides allowRenderAll to return true and supplies a constant model
 * key, unaffected by the slimSkin flag.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(name = "Forge Armor Arm", nameLocalized = false, id = 416)
public class ForgeArmorArmCosmetic extends GloveCosmetic {

  @Override
  protected boolean allowRenderAll() {
    return true;
  }

  @Override
  public String getModelKey(boolean slimSkin) {
    return "forge_armor_arm";
  }
}
