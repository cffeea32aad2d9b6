/*
 * Registers cosmetic id 603 as an OBJ cosmetic, loaded under the model key purple_tentacles.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Purple Tentacles", id = 603)
public class PurpleTentaclesCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "purple_tentacles";
  }
}
