/*
 * Head-only cosmetic based on SecondHatOBJCosmetic that renders english_hat and reports a fixed
 * head height of 1.8 for any Minecraft version.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(
        name = "English Hat",
        nameLocalized = false,
        id = 227,
        rule = CosmeticRuleSet.ONLY_HEAD
)

public class EnglishHatCosmetic extends SecondHatOBJCosmetic {
    @Override
    public String getModelKey(boolean slimSkin) {
        return "english_hat";
    }

    @Override
    public double customHeadHeight(String minecraftVersion) {
        // Widened from float, the returned double is about 1.7999999523 rather than exactly 1.8.
        return 1.8F;
    }
}
