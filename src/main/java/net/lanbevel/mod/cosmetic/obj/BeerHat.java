/*
 * Beer cap worn as a second hat layer, drawn from the "beer_cap" model.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(name = "Bier Hut", nameLocalized = false, id = 87, rule = CosmeticRuleSet.ONLY_HEAD)
public class BeerHat extends SecondHatOBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "beer_cap";
  }

  /**
   * Returns 0.5 whatever Minecraft version is passed in.
   */
  @Override
  public double customHeadHeight(String minecraftVersion) {
    return 0.5d;
  }
}
