/*
 * Declares head-only OBJ cosmetic 69, named "Hut mit Federn", with model key "hat_with_feathers"
 * and a custom head height of 1.0.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Hut mit Federn",
    nameLocalized = false,
    id = 69,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class HatWithFeathersCosmetic extends OBJCosmetic {
  @Override
  public String getModelKey(boolean slim) {
    return "hat_with_feathers";
  }

  @Override
  public double customHeadHeight(String minecraftVersion) {
    // The version argument is ignored, so the height is the same for every Minecraft version.
    return 1.0;
  }
}
