/*
 * Solar powered cosmetic that always resolves to the "solar_powered" model, whatever the skin
 * type.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Solar Powered", nameLocalized = false, id = 420)
public class SolarPoweredCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "solar_powered";
  }

}
