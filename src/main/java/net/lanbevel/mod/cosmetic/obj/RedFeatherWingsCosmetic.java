/*
 * Wing cosmetic, id 712, that keeps the parent's wing behaviour and supplies only the
 * "red_feather_wings" model key.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(
    name = "Red Feather Wings",
    id = 712,
    nameLocalized = false
)
public class RedFeatherWingsCosmetic extends WingCosmetic {
  @Override
  public String getModelKey(boolean slimSkin) {
    return "red_feather_wings";
  }
}
