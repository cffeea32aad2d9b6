/*
 * Declares cosmetic 426 with model key "donut_head"; the annotation sets no rule, so the default
 * applies.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name="Donut Head",
    nameLocalized = false,
    id=426
)
public class DonutHeadCosmetic extends OBJCosmetic {

  public String getModelKey(boolean slimSkin) {
    return "donut_head";
  }
}
