/*
 * Declares cosmetic 427 with model key "donut_torso"; the annotation sets no rule, so the default
 * applies.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Donut Torso",
    nameLocalized = false,
    id = 427
)
public class DonutTorsoCosmetic extends OBJCosmetic {

  public String getModelKey(boolean slimSkin) {
    return "donut_torso";
  }
}
