/*
 * Declares cosmetic 730 on the plain OBJCosmetic base, returning one fixed model key whatever the
 * slimSkin flag is.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Angel Pet", nameLocalized = false, id = 730)
public class AngelPetCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "angel_pet";
  }
}
