/*
 * Wing cosmetic, id 610, that inherits the wing behaviour and supplies only the "dark_wings" model
 * key.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(name = "Dark Wings", nameLocalized = false, id = 610)
public class DarkWingsCosmetic extends WingCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "dark_wings";
  }
}
