/*
 * A head-only OBJ cosmetic whose model key is always carrot_hat. Its customHeadHeight is a
 * constant 2.2, the same for every Minecraft version string passed in.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Karottenhut",
    nameLocalized = false,
    id = 99,
    rule = CosmeticRuleSet.ONLY_HEAD)
public class CarrotHatCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "carrot_hat";
  }

  @Override
  public double customHeadHeight(String minecraftVersion) {
    return 2.2D;
  }
}
