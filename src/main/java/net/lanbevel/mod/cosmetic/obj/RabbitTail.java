/*
 * Registers a plain model cosmetic with id 126 whose model key is always "rabbit_tail", whatever
 * the skin.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Isses Puschel", id = 126, nameLocalized = false)
public class RabbitTail extends OBJCosmetic {
  @Override
  public String getModelKey(boolean slimSkin) {
    return "rabbit_tail";
  }
}
