/*
 * Wing cosmetic whose model key is always "spring_wings", regardless of skin type.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(name = "Spring Wings", nameLocalized = false, id = 369)
public class SpringWingsCosmetic extends WingCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "spring_wings";
  }

}
