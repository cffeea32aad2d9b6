/*
 * Boot cosmetic that draws the brown_bear_shoe model on the legs BootCosmetic selects and returns
 * true from renderAfter.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(id = 751, name = "Brown Bear Shoe")
public class BrownBearShoeCosmetic extends BootCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "brown_bear_shoe";
  }

  @Override
  public boolean renderAfter() {
    return true;
  }
}
