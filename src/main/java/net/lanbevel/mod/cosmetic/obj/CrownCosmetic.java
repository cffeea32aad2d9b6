/*
 * Declares a head-only OBJ cosmetic, id 217, which always draws the "crown" model whatever the
 * slim-skin flag is.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Crown", nameLocalized = false, id = 217, rule = CosmeticRuleSet.ONLY_HEAD)
public class CrownCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "crown";
  }
}
