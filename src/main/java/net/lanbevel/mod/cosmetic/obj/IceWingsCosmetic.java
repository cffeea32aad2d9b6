/*
 * Declares OBJ cosmetic 739, "Ice Wings", with an unlocalized name and the fixed model key
 * "animated_flower_crown".
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Ice Wings", nameLocalized = false, id = 739)
public class IceWingsCosmetic extends OBJCosmetic {
  @Override
  public String getModelKey(boolean slim) {
    return "animated_flower_crown";
  }
}
