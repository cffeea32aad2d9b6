/*
 * Wing cosmetic using the "steampunk_wings" model key. It overrides both renderAfter and
 * renderAfterAfter to return false.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(name = "Steampunk Wings", nameLocalized = false, id = 307)
public class SteampunkWingsCosmetic extends WingCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "steampunk_wings";
  }

  @Override
  public boolean renderAfter() {
    return false;
  }

  @Override
  public boolean renderAfterAfter() {
    return false;
  }

}
