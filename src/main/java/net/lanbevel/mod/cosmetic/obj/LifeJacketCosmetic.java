/*
 * Cosmetic id 55 mapped to the "life_jacket" model, with no head rule and no head height override.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Rettungsweste",
    nameLocalized = false,
    id = 55
)
public class LifeJacketCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "life_jacket";
  }

}
