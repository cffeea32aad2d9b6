/*
 * Registers cosmetic id 186 as an ONLY_HEAD OBJ cosmetic, loaded under presents_on_hat, with a
 * fixed custom head height.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Geschenkehut", nameLocalized = false, id = 186, rule = CosmeticRuleSet.ONLY_HEAD)
public class PresentsHatCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "presents_on_hat";
  }

  @Override
  public double customHeadHeight(String minecraftVersion) {
    return 1.5;
  }
}
