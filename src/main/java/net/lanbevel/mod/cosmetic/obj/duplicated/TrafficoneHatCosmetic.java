/*
 * OBJ cosmetic with one model key for all skins; its head height is constant, and 1.0f widens
 * exactly to 1.0 as a double.
 */
package net.lanbevel.mod.cosmetic.obj.duplicated;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Trafficcone Hat", nameLocalized = false, id = 9191)
public class TrafficoneHatCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "traffic_cone_hat";
  }

  @Override
  public double customHeadHeight(String minecraftVersion) {
    return 1.0f;
  }
}
