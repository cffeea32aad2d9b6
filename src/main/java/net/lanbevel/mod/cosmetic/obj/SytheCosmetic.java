/*
 * Registers cosmetic id 273 as an OBJ model keyed "sythe", returning that key regardless of the
 * slim-skin flag.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Sythe",
    nameLocalized = false,
    id = 273
)
public class SytheCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "sythe";
  }

}
