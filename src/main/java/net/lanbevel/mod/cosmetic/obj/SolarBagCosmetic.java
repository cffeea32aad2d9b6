/*
 * Solar bag cosmetic that always resolves to the "solar_bag" model, whatever the skin type.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Solar Bag", nameLocalized = false, id = 462)
public class SolarBagCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "solar_bag";
  }

}
