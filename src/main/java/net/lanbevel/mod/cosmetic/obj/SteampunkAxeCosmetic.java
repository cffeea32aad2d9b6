/*
 * Steampunk axe cosmetic that always resolves to the "steampunk_axe" model, whatever the skin
 * type.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(id = 288, nameLocalized = false, name = "Steampunk Axe")
public class SteampunkAxeCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "steampunk_axe";
  }

}
