/*
 * Declares cosmetic 147 on OBJCosmetic under the ONLY_HEAD rule, with a single model key used for
 * every skin type.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Astronauten Helm", nameLocalized = false, id = 147, rule = CosmeticRuleSet.ONLY_HEAD)
public class AstronautHelmet extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "astronaut_helmet";
  }
}
