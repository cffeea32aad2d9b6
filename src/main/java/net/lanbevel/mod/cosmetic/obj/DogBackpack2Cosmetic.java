/*
 * Declares cosmetic 705 with model key "dog_backpack2"; the annotation sets no rule, so its
 * default applies.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Dog Backpack 2",
    nameLocalized = false,
    id = 705
)
public class DogBackpack2Cosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "dog_backpack2";
  }
}
