/*
 * Registers cosmetic id 127 as an OBJ cosmetic, loaded under the key platecarrier_dress, with the
 * ONLY_HEAD rule set in its annotation.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Plate Carrier Dress", nameLocalized = false, id = 127, rule = CosmeticRuleSet.ONLY_HEAD)
public class PlateCarrierDressCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "platecarrier_dress";
  }
}
