/*
 * Declares cosmetic 454 on OBJCosmetic, supplying only a model key that is the same for every skin
 * type.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Back Aura", nameLocalized = false, id = 454)
public class BackAuraCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "back_aura";
  }
}
