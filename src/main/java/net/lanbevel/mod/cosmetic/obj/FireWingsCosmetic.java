/*
 * Wing cosmetic with id 475 that draws the model key "fire_wings" and keeps all wing behavior from
 * its parent.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(
    id = 475,
    name = "Fire Wings",
    nameLocalized = false
)
public class FireWingsCosmetic extends WingCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "fire_wings";
  }
}
