/*
 * Head-only cosmetic id 134 that always returns the "liberty_crown" model key and keeps the
 * inherited head height.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Liberty Crown",
    nameLocalized = false,
    id = 134,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class LibertyCrownCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "liberty_crown";
  }

}
