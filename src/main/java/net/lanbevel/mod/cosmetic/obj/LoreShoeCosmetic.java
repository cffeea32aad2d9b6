/*
 * Boot cosmetic id 293 that returns the "lore_shoe" model key for any slimSkin value.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(
    name = "Lore Shoe",
    nameLocalized = false,
    id = 293
)
public class LoreShoeCosmetic extends BootCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "lore_shoe";
  }

}
