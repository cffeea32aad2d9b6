/*
 * Cosmetic that renders the "valentine_backpack" model with no options or transform changes of its
 * own.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    id = 770,
    name = "Valentine Backpack"
)
public class ValentineBackpackCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "valentine_backpack";
  }
}
