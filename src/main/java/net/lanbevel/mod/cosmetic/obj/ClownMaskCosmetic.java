/*
 * A head-only SecondHatOBJCosmetic with id 63 that returns the model key clown_mask whatever value
 * slimSkin has. Everything else is inherited.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(
    name = "Clown Maske",
    nameLocalized = false,
    id = 63, rule = CosmeticRuleSet.ONLY_HEAD)
public class ClownMaskCosmetic extends SecondHatOBJCosmetic {
  @Override
  public String getModelKey(boolean slimSkin) {
    return "clown_mask";
  }
}
