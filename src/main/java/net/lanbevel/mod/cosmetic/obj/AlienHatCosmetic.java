/*
 * Head-only OBJ cosmetic with id 149 that draws the "alien_hat" model for both skin types and
 * reports a head height of 1.75 for every version string.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Alien Hut", nameLocalized = false, id = 149, rule = CosmeticRuleSet.ONLY_HEAD)
public class AlienHatCosmetic extends OBJCosmetic {
    @Override
    public String getModelKey(boolean slimSkin) {
      return "alien_hat";
    }

    @Override
    public double customHeadHeight(String minecraftVersion) {
      return 1.75;
    }

}
