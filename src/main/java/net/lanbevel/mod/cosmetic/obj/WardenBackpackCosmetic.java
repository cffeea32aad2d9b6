/*
 * Cosmetic that renders the "warden_backpack" model with no options or transform changes of its
 * own.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    id = 612,
    name = "Warden Backpack"
)
public class WardenBackpackCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "warden_backpack";
  }
}
