/*
 * Model cosmetic, id 453, that returns the constant "robots_hand" key and inherits everything else
 * from OBJCosmetic.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Robots Hand",
    nameLocalized = false,
    id = 453
)
public class RobotsHandCosmetic extends OBJCosmetic {
  @Override
  public String getModelKey(boolean slimSkin) {
    return "robots_hand";
  }
}
