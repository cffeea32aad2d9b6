/*
 * Declares cosmetic 173 on OBJCosmetic with a fixed model key and a head height of 1.5 returned
 * for any version argument.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Geweih", nameLocalized = false, id = 173)
public class AntlerCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "antlers";
  }

  @Override
  public double customHeadHeight(String version) {
    return 1.5;
  }
}
