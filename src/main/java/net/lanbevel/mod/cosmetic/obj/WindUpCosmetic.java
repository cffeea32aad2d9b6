/*
 * Cosmetic that renders the "wind_up" model with no options of its own.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Wind Up", nameLocalized = false, id = 469)
public class WindUpCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "wind_up";
  }

}
