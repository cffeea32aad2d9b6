/*
 * Head-only straw hat cosmetic whose model key is always "strawhat", for slim and wide skins
 * alike.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Strohhut", nameLocalized = false, id = 56, rule = CosmeticRuleSet.ONLY_HEAD)
public class StrawHatCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "strawhat";
  }

}
