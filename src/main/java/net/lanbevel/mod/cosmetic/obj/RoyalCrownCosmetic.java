/*
 * Model cosmetic, id 457, that draws the "royal_crown" model and changes no other OBJCosmetic
 * default.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Royal Crown",
    nameLocalized = false,
    id = 457
)
public class RoyalCrownCosmetic extends OBJCosmetic {
  @Override
  public String getModelKey(boolean slimSkin) {
    return "royal_crown";
  }
}
