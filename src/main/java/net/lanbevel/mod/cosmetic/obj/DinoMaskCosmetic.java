/*
 * Declares head-only cosmetic 16 on the second-hat base; its one override returns the model key
 * "dinomask" and ignores the slimSkin flag.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(
    name = "Dino Maske",
    nameLocalized = false,
    id = 16,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class DinoMaskCosmetic extends SecondHatOBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "dinomask";
  }
}
