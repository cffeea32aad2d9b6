/*
 * Registers cosmetic id 463 as an OBJ model keyed "tentacle_back", with one key for either skin
 * type.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Tentacle Back",
    nameLocalized = false,
    id = 463
)
public class TentacleBackCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "tentacle_back";
  }
}
