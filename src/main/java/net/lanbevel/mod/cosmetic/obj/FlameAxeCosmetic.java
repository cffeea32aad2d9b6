/*
 * Declares OBJ cosmetic 278 with a non-localized name and a model key that does not depend on
 * slimSkin.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(nameLocalized = false, name = "Flame Axe", id = 278)
public class FlameAxeCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "flame_axe";
  }
}
