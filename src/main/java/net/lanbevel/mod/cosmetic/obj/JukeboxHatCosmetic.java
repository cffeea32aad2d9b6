/*
 * Cosmetic id 301 built on SecondHatOBJCosmetic, returning the fixed "jukebox_hat" model key
 * regardless of the slimSkin flag.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(
    name = "Jukebox Hat",
    nameLocalized = false,
    id = 301
)
public class JukeboxHatCosmetic extends SecondHatOBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "jukebox_hat";
  }

}
