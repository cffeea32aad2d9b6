/*
 * Wing cosmetic, id 42, that inherits the wing behaviour and supplies only the "demon_wings" model
 * key.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(name = "Demon Wings", nameLocalized = false, id = 42)
public class DemonWingsCosmetic extends WingCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "demon_wings";
  }
}
