/*
 * Registers cosmetic id 117 as an ONLY_HEAD OBJ hat model, using the green hat model key.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Teletubbie Green Hat",
    nameLocalized = false,
    id = 117,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class TeletubbieGreenHat extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "teletubbie_green_hat";
  }

  @Override
  public double customHeadHeight(String minecraftVersion) {
    // 1.5f widens exactly to 1.5, whatever version string is passed.
    return 1.5f;
  }

}
