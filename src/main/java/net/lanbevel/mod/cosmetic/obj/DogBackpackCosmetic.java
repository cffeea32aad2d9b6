/*
 * Declares cosmetic 292 with model key "dog_backpack"; the annotation sets no rule, so its default
 * applies.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    id = 292,
    nameLocalized = false,
    name = "Dog Backpack"
)
public class DogBackpackCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "dog_backpack";
  }
}
