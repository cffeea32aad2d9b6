/*
 * Declares cosmetic id 332 with an unlocalized name and maps it to the "wing_jetpack" model key
 * for every slimSkin value.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Wing Jetpack",
    nameLocalized = false,
    id = 332
)
public class JetpackWingCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "wing_jetpack";
  }

}
