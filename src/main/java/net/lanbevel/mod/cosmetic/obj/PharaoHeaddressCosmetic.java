/*
 * Head-only OBJ cosmetic id 137 using the egyptian_pharao_headdress model, with customHeadHeight
 * fixed at 0.5 regardless of the Minecraft version passed in.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(id = 137, name = "Egyptian Pharao Headdress", rule = CosmeticRuleSet.ONLY_HEAD, nameLocalized = false)
public class PharaoHeaddressCosmetic extends OBJCosmetic {

    @Override
    public String getModelKey(boolean slimSkin) {
        return "egyptian_pharao_headdress";
    }

    @Override
    public double customHeadHeight(String minecraftVersion) {
        return 0.5;
    }
}
