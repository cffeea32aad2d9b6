/*
 * Head-only cosmetic that renders the elf model and reports a fixed head height of 1.5 for every
 * Minecraft version passed.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
        name = "Elfenhut",
        nameLocalized = false,
        id = 8,
        rule = CosmeticRuleSet.ONLY_HEAD
)
public class ElfHatCosmetic extends OBJCosmetic {
    @Override
    public String getModelKey(boolean slimSkin) {
        return "elf";
    }

    @Override
    public double customHeadHeight(String minecraftVersion) {
        return 1.5;
    }
}
