/*
 * Supplies the fixed model key red_cap for a SecondHatOBJCosmetic, whatever value slimSkin has.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(
    name = "Rote Cap",
    nameLocalized = false,
    id = 19)
public class CapCosmetic extends SecondHatOBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "red_cap";
  }
}
