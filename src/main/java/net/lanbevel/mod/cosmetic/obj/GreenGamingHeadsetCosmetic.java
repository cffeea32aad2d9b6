/*
 * Gaming headset under the head-only rule set. It always returns the "headset_of_gaming" model
 * key, regardless of skin type.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Headset of Gaming",
    nameLocalized = false,
    id = 202,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class GreenGamingHeadsetCosmetic extends OBJCosmetic {
    @Override
    public String getModelKey(boolean slimSkin) {
        return "headset_of_gaming";
    }
}
