/*
 * Head-only cosmetic 120 on the second-hat OBJ base; its model key is "scream_mask" regardless of
 * the slimSkin flag passed in.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(
    name = "Scream Mask",
    nameLocalized = false, id = 120, rule = CosmeticRuleSet.ONLY_HEAD)
public class ScreamMask extends SecondHatOBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "scream_mask";
  }
}
