/*
 * A head cosmetic that draws the moose_horn model, with its head height overridden to 0.9.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Moose Horns", nameLocalized = false, id = 265)
public class MooseHornskCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slim) {
    return "moose_horn";
  }

  @Override
  public double customHeadHeight(String clientVersion) {
    return 0.9f;
  }
}
