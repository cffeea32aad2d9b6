/*
 * Registers cosmetic 483 as an OBJ cosmetic whose model key is always "saxophone", whatever the
 * skin type.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    id = 483,
    name = "Saxophone"
)
public class SaxophoneCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "saxophone";
  }
}
