/*
 * OBJ cosmetic that returns one fixed model key, ignoring the slim-skin flag, and keeps every
 * other behaviour from its base class.
 */
package net.lanbevel.mod.cosmetic.obj.duplicated;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Feuerwehrmann Hut", nameLocalized = false, id = 9077)
public class FiremanCosmetic2 extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "fireman_hat";
  }
}
