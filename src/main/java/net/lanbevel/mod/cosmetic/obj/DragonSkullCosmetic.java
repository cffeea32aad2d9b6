/*
 * Head-only cosmetic that draws the dragon_skull model and reports a fixed head height of 1.4
 * whatever Minecraft version is passed in.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
        name = "Drachenkopf",
        nameLocalized = false,
        id = 138,
        rule = CosmeticRuleSet.ONLY_HEAD
)
public class DragonSkullCosmetic extends OBJCosmetic {

    @Override
    public String getModelKey(boolean slimSkin) {
        return "dragon_skull";
    }

    @Override
    public double customHeadHeight(String minecraftVersion) {
        // Widened from float, the returned double is about 1.399999976 rather than exactly 1.4.
        return 1.4F;
    }
}
