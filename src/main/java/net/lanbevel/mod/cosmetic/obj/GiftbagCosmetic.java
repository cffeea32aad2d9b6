/*
 * Declares OBJ cosmetic 185 whose model key is one fixed string, used for both slim and non-slim
 * skins.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Geschenkesack", nameLocalized = false, id = 185)
public class GiftbagCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "giftbag";
  }

}
