/*
 * Alien head cosmetic under the head-only rule set. It returns the "green_alien_hat" model and
 * reports a custom head height of 2 for every game version.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Grüner Alien Kopf",
    nameLocalized = false,
    id = 182,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class GreenAlienHatCosmetic extends OBJCosmetic {

    @Override
    public String getModelKey(boolean slimSkin) {
        return "green_alien_hat";
    }

    @Override
    public double customHeadHeight(String minecraftVersion) {
        // The value is the same for any minecraftVersion passed in.
        return 2d;
    }
}
