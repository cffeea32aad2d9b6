/*
 * Wing cosmetic, id 89, that inherits all wing behaviour and overrides only the model key,
 * "crystalwings".
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(name = "Crystal Wings", nameLocalized = false, id = 89)
public class CrystalWingsCosmetic extends WingCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "crystalwings";
  }
}
