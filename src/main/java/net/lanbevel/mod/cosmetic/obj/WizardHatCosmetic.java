/*
 * Defines the wizard hat, a head-only second-hat cosmetic that loads the "wizard_hat" model and
 * reports a head height of 2.0 for every Minecraft version.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(
    name = "Zaubererhut",
    nameLocalized = false,
    id = 46,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class WizardHatCosmetic extends SecondHatOBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "wizard_hat";
  }

  @Override
  public double customHeadHeight(String minecraftVersion) {
    return 2.0;
  }
}
