/*
 * Declares cosmetic 354 on OBJCosmetic; its model key puts the word animated last, unlike the
 * class name, and ignores slimSkin.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(nameLocalized = false, name = "Animated Police Cap", id = 354)
public class AnimatedPoliceCapCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "police_cap_animated";
  }
}
