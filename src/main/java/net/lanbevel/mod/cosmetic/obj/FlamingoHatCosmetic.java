/*
 * Declares OBJ cosmetic 252 under the ONLY_HEAD rule with a fixed model key, and reports the same
 * custom head height whatever Minecraft version is passed in.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Flamingo Hat", nameLocalized = false, id = 252, rule = CosmeticRuleSet.ONLY_HEAD)
public class FlamingoHatCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "flamingo_hat";
  }

  @Override
  public double customHeadHeight(String minecraftVersion) {
    return 0.7f;
  }
}
