/*
 * Head-only OBJ cosmetic id 104 with an unlocalized name; getModelKey returns paperbag_mask for
 * slim and wide skins alike.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(id = 104, name = "Papiertüte Maske", rule = CosmeticRuleSet.ONLY_HEAD, nameLocalized = false)
public class PaperbagMaskCosmetic extends OBJCosmetic {
    @Override
    public String getModelKey(boolean slimSkin) {
        return "paperbag_mask";
    }

}
