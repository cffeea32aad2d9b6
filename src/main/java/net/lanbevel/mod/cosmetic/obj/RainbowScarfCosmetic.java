/*
 * Model cosmetic, id 606, keyed "rainbow_scarf"; it leaves nameLocalized at the annotation's
 * default.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Rainbow Scarf",
    id = 606
)
public class RainbowScarfCosmetic extends OBJCosmetic {
  @Override
  public String getModelKey(boolean slimSkin) {
    return "rainbow_scarf";
  }
}
