/*
 * An OBJ cosmetic with id 259 and no head rule that always returns the model key clown_hat_new.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Clown Hat New", nameLocalized = false, id = 259)
public class ClownHatNewCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "clown_hat_new";
  }
}
