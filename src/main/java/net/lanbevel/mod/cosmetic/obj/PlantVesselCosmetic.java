/*
 * Registers cosmetic id 461 as an OBJ cosmetic, loaded under the model key plant_vessel.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Plant Vessel", nameLocalized = false, id = 461)
public class PlantVesselCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "plant_vessel";
  }
}
