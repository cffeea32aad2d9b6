/*
 * Declares cosmetic 255 on OBJCosmetic, returning one model key whatever the slimSkin argument
 * says.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Bear Head", nameLocalized = false, id = 255)
public class BearHeadCosmetic extends OBJCosmetic {
  @Override
  public String getModelKey(boolean slimSkin) {
    return "bear_head";
  }
}
