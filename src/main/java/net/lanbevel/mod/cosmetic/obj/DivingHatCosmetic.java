/*
 * Declares head-only cosmetic 102, whose model key is always "diving_hat" regardless of the
 * slimSkin flag.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name="Tauchermütze",
    nameLocalized=false,
    id=102,
    rule=CosmeticRuleSet.ONLY_HEAD
)
public class DivingHatCosmetic extends OBJCosmetic {
  public String getModelKey(boolean slimSkin) { return "diving_hat"; }
}
