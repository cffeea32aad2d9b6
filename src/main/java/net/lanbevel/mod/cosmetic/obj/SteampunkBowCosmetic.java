/*
 * Steampunk bow cosmetic that always resolves to the "steampunk_bow" model, whatever the skin
 * type.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(id = 287, name = "Steampunk Bow", nameLocalized = false)
public class SteampunkBowCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "steampunk_bow";
  }

}
