/*
 * A head cosmetic that draws the mushroom_hat model, with its head height overridden to 0.8.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Mushroom Hat", nameLocalized = false, id = 267)
public class MushroomHatCosmetic extends OBJCosmetic {
  @Override
  public String getModelKey(boolean slim) {
    return "mushroom_hat";
  }

  @Override
  public double customHeadHeight(String clientVersion) {
    return 0.8F;
  }
}
