/*
 * An OBJ cosmetic with id 732 whose getModelKey returns animated_flower_crown for every skin type.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Angel Pet", nameLocalized = false, id = 732)
public class ChristmasAuraCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "animated_flower_crown";
  }

}
