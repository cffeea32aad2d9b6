/*
 * OBJ cosmetic for the bull_horns model with default placement; the ONLY_HEAD rule in its
 * CosmeticInfo ties it to the head.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Bullen Hörner", nameLocalized = false, id = 172, rule = CosmeticRuleSet.ONLY_HEAD)
public class BullHornsCosmetic extends OBJCosmetic {

    @Override
    public String getModelKey(boolean slimSkin) {
        return "bull_horns";
    }

}
