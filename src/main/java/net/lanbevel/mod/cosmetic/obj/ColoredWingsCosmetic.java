/*
 * Extends WingCosmetic and changes only the model key, which is always colored_wings.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(name = "Colored Wings", nameLocalized = false, id = 367)
public class ColoredWingsCosmetic extends WingCosmetic {
  @Override
  public String getModelKey(boolean slimSkin) {
    return "colored_wings";
  }
}
