/*
 * Head-only cosmetic that draws ears_of_rabbit and reports a fixed head height of 0.6 whatever
 * Minecraft version is passed.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
        name = "Ears of Rabbit",
        nameLocalized = false,
        id = 251,
        rule = CosmeticRuleSet.ONLY_HEAD
)
public class EarsOfRabbitCosmetic extends OBJCosmetic {
    @Override
    public String getModelKey(boolean slimSkin) {
        return "ears_of_rabbit";
    }

    @Override
    public double customHeadHeight(String minecraftVersion) {
        // Widened from float, the returned double is about 0.6000000238 rather than exactly 0.6.
        return .6f;
    }
}
