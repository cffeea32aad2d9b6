/*
 * OBJ cosmetic that maps every skin type to one model key and overrides nothing else.
 */
package net.lanbevel.mod.cosmetic.obj.duplicated;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Scarf 1", nameLocalized = false, id = 9123)
public class Scarf01Cosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "scarf01";
  }
}
