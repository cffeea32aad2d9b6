/*
 * OBJ cosmetic 436 whose model key is "slime_torso" for both slim and wide skins, with no other
 * overrides.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Slime Torso",
    nameLocalized = false, id = 436)
public class SlimeTorsoCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "slime_torso";
  }

}
