/*
 * Wing cosmetic whose only addition is the "blue_flame_wings" model key.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(id = 493, name = "Blue Flame Wings")
public class BlueFlameWings extends WingCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "blue_flame_wings";
  }

}
