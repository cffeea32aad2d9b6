/*
 * A wing cosmetic that supplies the model key rgb_wings for every skin.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(nameLocalized = false, name = "RGB Wings", id = 285)
public class RGBWingsCosmetic extends WingCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "rgb_wings";
  }
}
