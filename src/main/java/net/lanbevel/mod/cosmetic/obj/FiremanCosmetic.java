/*
 * Hat cosmetic with id 77, limited to the head by its rule, with an unlocalized display name and
 * the model key "fireman_hat".
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Feuerwehrmann Hut", nameLocalized = false, id = 77, rule = CosmeticRuleSet.ONLY_HEAD)
public class FiremanCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "fireman_hat";
  }
}
