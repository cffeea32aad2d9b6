/*
 * Cosmetic 605, declared without nameLocalized or rule attributes, using the OBJ model keyed
 * "shimmer_crown".
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Shimmer Crown", id = 605)
public class ShimmerCrownCosmetic extends OBJCosmetic {
  @Override
  public String getModelKey(boolean slimSkin) {
    return "shimmer_crown";
  }
}
