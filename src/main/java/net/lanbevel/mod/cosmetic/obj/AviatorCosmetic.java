/*
 * Declares cosmetic 224 on SecondHatOBJCosmetic without a rule attribute, returning a fixed model
 * key regardless of slimSkin.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(name = "Aviator", nameLocalized = false, id = 224)
public class AviatorCosmetic extends SecondHatOBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "aviator";
  }
}
