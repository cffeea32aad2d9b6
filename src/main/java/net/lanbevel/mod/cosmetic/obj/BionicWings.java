/*
 * Wing cosmetic whose only addition is the "bionic_wings" model key.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(name = "Bionic Wings", nameLocalized = false, id = 145)
public class BionicWings extends WingCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "bionic_wings";
  }
}
