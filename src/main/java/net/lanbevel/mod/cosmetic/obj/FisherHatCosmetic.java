/*
 * Declares OBJ cosmetic 459; getModelKey ignores the slimSkin flag and always returns the same
 * fixed model key.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Fisher Hat", nameLocalized = false, id = 459)
public class FisherHatCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "fisher_hat";
  }
}
