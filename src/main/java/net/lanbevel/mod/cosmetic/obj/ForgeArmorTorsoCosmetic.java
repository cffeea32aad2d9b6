/*
 * OBJ cosmetic 417 returns one constant model key; it names no rule, so the annotation's default
 * rule applies.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Forge Armor Torso", nameLocalized = false, id = 417)
public class ForgeArmorTorsoCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "forge_armor_torso";
  }
}
