/*
 * Cosmetic that renders the "warning_jacket" model with no options or transform changes of its
 * own.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Warnjacke", nameLocalized = false, id = 95)
public class WarningJacketCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "warning_jacket";
  }
}
