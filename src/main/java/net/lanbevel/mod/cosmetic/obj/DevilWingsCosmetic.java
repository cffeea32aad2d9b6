/*
 * Wing cosmetic, id 44, that inherits the wing behaviour and supplies only the "devilwings" model
 * key.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(name = "Devil Wings", nameLocalized = false, id = 44)
public class DevilWingsCosmetic extends WingCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "devilwings";
  }
}
