/*
 * Plain model cosmetic, id 441, that always renders the "rainbow_hoodie_torso" model regardless of
 * the slim-skin flag.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Rainbow Hoodie Torso", id = 441, nameLocalized = false)
public class RainbowHoodieTorsoCosmetic extends OBJCosmetic {
  @Override
  public String getModelKey(boolean slimSkin) {
    return "rainbow_hoodie_torso";
  }
}
