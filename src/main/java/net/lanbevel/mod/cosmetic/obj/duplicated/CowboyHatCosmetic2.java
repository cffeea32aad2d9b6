/*
 * Plain OBJ cosmetic that ignores the slim-skin flag and always resolves to one fixed model key.
 */
package net.lanbevel.mod.cosmetic.obj.duplicated;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Cowboy Hat", nameLocalized = false, id = 9243)
public class CowboyHatCosmetic2 extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "hat_of_cowboy";
  }
}
