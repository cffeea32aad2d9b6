/*
 * Registers cosmetic id 477 as an OBJ model keyed "swimming_ring" for either value of the
 * slim-skin flag.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    id = 477,
    name = "Swimming Ring"
)
public class SwimmingRingCosmetic extends OBJCosmetic {


  @Override
  public String getModelKey(boolean slimSkin) {
    return "swimming_ring";
  }
}
