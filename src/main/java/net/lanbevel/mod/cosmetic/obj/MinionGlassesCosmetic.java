/*
 * A cosmetic that draws the minion_glasses model and overrides the head height with 1.0.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Minion Glasses", nameLocalized = false, id = 263)
public class MinionGlassesCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slim) {
    return "minion_glasses";
  }

  @Override
  public double customHeadHeight(String clientVersion) {
    return 1.0D;
  }
}
