/*
 * Declares head-only cosmetic 79, whose model is looked up by the key "diamond_chain" whatever the
 * slimSkin flag says.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name="Diamantkette",
    nameLocalized=false,
    id=79,
    rule=CosmeticRuleSet.ONLY_HEAD
)
public class DiamondChainCosmetic extends OBJCosmetic {
  public String getModelKey(boolean slimSkin) { return "diamond_chain"; }
}
