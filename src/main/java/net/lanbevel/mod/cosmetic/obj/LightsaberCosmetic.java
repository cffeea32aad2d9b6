/*
 * Cosmetic id 602 that resolves to the "lightsaber" model; nameLocalized is left at its annotation
 * default.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Lightsaber",
    id = 602
)
public class LightsaberCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "lightsaber";
  }

}
