/*
 * A head-only OBJ cosmetic with id 219 and the model key conical_hat. It reports a fixed
 * customHeadHeight of 0.5, whatever minecraftVersion string is passed in.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Conical Hat",
    nameLocalized = false,
    id = 219,
    rule = CosmeticRuleSet.ONLY_HEAD)
public class ConicalHatCosmetic extends OBJCosmetic {
  @Override
  public String getModelKey(boolean slimSkin) {
    return "conical_hat";
  }

  @Override
  public double customHeadHeight(String minecraftVersion) {
    return 0.5D;
  }
}
