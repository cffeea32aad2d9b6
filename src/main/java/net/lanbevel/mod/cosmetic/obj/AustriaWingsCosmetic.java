/*
 * Declares cosmetic 91 as a WingCosmetic with one model key for both slim and regular skins.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(name = "Österreich Wings", nameLocalized = false, id = 91)
public class AustriaWingsCosmetic extends WingCosmetic{

  @Override
  public String getModelKey(boolean slimSkin) {
    return "austria_wings";
  }
}
