/*
 * Head-only student hat cosmetic whose model key is always "student_hat", for slim and wide skins
 * alike.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Studenten Hut", nameLocalized = false, id = 72, rule = CosmeticRuleSet.ONLY_HEAD)
public class StudentHatCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "student_hat";
  }

}
