/*
 * Wing cosmetic with id 1522 that uses the same "demon_wings" model key as id 42.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(name = "Demon Wings", nameLocalized = false, id = 1522)
public class DemonWings2Cosmetic extends WingCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "demon_wings";
  }
}
