/*
 * Registers cosmetic id 61 through CosmeticInfo and resolves it to the "jetpack" model key for
 * either slimSkin value.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Jetpack",
    nameLocalized = false,
    id = 61
)
public class JetpackCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "jetpack";
  }

}
