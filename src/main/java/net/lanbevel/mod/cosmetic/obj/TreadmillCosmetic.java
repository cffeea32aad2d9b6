/*
 * Registers cosmetic id 466 as an OBJ model keyed "treadmill", with one key for either skin type.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Treadmill",
    nameLocalized = false,
    id = 466
)
public class TreadmillCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "treadmill";
  }
}
