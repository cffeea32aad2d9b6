/*
 * Cosmetic id 331, listed under the name "Bubble Aura", that loads the "leaf" model key for either
 * slimSkin value.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Bubble Aura",
    nameLocalized = false,
    id = 331
)
public class LeafCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "leaf";
  }

}
