/*
 * Declares OBJ cosmetic 315; the slimSkin argument is unused, so every skin type maps to one model
 * key.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Flashy Bean", nameLocalized = false, id = 315)
public class FlashyBeanCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "flashy_bean";
  }
}
