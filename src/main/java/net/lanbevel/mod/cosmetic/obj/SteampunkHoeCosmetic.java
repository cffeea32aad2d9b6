/*
 * Steampunk hoe cosmetic that always resolves to the "steampunk_hoe" model, whatever the skin
 * type.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(nameLocalized = false, name = "Steampunk Hoe", id = 299)
public class SteampunkHoeCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "steampunk_hoe";
  }

}
