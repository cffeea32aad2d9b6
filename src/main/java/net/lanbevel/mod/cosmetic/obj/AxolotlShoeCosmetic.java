/*
 * Declares cosmetic 294 as a BootCosmetic that supplies only its fixed model key.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(name = "Axolotl Shoe", nameLocalized = false, id = 294)
public class AxolotlShoeCosmetic extends BootCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "axolotl_shoes";
  }
}
