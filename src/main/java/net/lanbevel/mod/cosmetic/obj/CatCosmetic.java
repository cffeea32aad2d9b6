/*
 * A head-only OBJ cosmetic with id 45 that returns the model key cat for both slim and regular
 * skins.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Katzenohren", nameLocalized = false, id = 45, rule = CosmeticRuleSet.ONLY_HEAD)
public class CatCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "cat";
  }
}
