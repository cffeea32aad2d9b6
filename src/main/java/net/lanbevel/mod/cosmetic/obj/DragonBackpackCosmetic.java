/*
 * Declares cosmetic 704 with model key "dragon_backpack"; the annotation sets no rule, so the
 * default applies.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Dragon Backpack",
    nameLocalized = false,
    id = 704
)
public class DragonBackpackCosmetic extends OBJCosmetic {

  public String getModelKey(boolean slimSkin) {
    return "dragon_backpack";
  }
}
