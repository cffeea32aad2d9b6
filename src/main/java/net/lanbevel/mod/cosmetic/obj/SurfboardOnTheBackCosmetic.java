/*
 * Registers cosmetic id 107 as an OBJ model keyed "surfboard_on_the_back", returning the same key
 * whether or not the skin is slim.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Surfboard am Rücken",
    nameLocalized = false,
    id = 107
)
public class SurfboardOnTheBackCosmetic extends OBJCosmetic {
  @Override
  public String getModelKey(boolean slimSkin) {
    return "surfboard_on_the_back";
  }
}
