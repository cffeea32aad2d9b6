/*
 * An OBJ cosmetic registered as id 733 whose getModelKey always returns animated_flower_crown,
 * whatever value slimSkin has.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Angel Pet", nameLocalized = false, id = 733)
public class ChristmasBallAuraCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "animated_flower_crown";
  }

}
