/*
 * Beekeeper helmet drawn from the "beekeeper_helmet" model and restricted by the ONLY_HEAD rule.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Beekeeper Helm", nameLocalized = false, id = 146,
    rule = CosmeticRuleSet.ONLY_HEAD)
public class BeekeeperHelmetCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "beekeeper_helmet";
  }
}
