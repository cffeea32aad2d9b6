/*
 * Static cosmetic whose only addition to the OBJ base is the "blaze_aura" model key.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(id = 729, name = "Blaze Aura")
public class BlazeAuraCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "blaze_aura";
  }

}
