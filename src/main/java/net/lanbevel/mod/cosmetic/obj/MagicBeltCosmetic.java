/*
 * Cosmetic id 613 mapped to the "magic_belt" model; nameLocalized keeps its annotation default.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    id = 613,
    name = "Magic Belt"
)
public class MagicBeltCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "magic_belt";
  }

}
