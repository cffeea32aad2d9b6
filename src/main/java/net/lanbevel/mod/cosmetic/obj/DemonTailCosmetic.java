/*
 * Registers id 140 as an OBJ cosmetic that draws the "demon_tail" model for both slim and wide
 * skins.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Demon Tail", nameLocalized = false, id = 140)
public class DemonTailCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "demon_tail";
  }
}
