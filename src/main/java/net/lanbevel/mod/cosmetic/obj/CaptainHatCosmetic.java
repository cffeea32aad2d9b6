/*
 * Registers id 78 under the ONLY_HEAD rule and always returns the model key captain_cap for any
 * slimSkin value. Everything else comes from SecondHatOBJCosmetic.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(
    name = "Kapitän Hut",
    nameLocalized = false,
    id = 78,
    rule = CosmeticRuleSet.ONLY_HEAD)
public class CaptainHatCosmetic extends SecondHatOBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "captain_cap";
  }
}
