/*
 * A head-only OBJ cosmetic with id 73 that returns the model key clown_hat. Its customHeadHeight
 * is a constant 1.5, whatever minecraftVersion string is given.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Clown Hut",
    nameLocalized = false,
    id = 73,
    rule = CosmeticRuleSet.ONLY_HEAD)
public class ClownHatCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "clown_hat";
  }

  @Override
  public double customHeadHeight(String minecraftVersion) {
    return 1.5D;
  }
}
