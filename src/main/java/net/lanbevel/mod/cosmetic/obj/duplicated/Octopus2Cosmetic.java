/*
 * OBJ cosmetic with one model key for both skin types and a custom head height of 1.5 returned for
 * any Minecraft version.
 */
package net.lanbevel.mod.cosmetic.obj.duplicated;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Octopus on Head", nameLocalized = false, id = 9249)
public class Octopus2Cosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "octopus_on_head";
  }

  @Override
  public double customHeadHeight(String minecraftVersion) {
    return 1.5d;
  }
}
