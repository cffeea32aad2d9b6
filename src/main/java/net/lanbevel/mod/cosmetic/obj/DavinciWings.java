/*
 * Wing cosmetic, id 156, that inherits the wing behaviour and supplies only the "davinci_wings"
 * model key.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(name = "Davinci Wings", nameLocalized = false, id = 156)
public class DavinciWings extends WingCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "davinci_wings";
  }
}
