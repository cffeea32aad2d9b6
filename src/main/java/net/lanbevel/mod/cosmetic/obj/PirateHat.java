/*
 * Head-only OBJ cosmetic id 86 drawing the pirate_hat model, with a fixed custom head height of
 * 1.5 for every Minecraft version.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(id = 86, name = "Piraten Hut", rule = CosmeticRuleSet.ONLY_HEAD, nameLocalized = false)
public class PirateHat extends OBJCosmetic {
    @Override
    public String getModelKey(boolean slimSkin) {
        return "pirate_hat";
    }

    @Override
    public double customHeadHeight(String minecraftVersion) {
        return 1.5;
    }
}
