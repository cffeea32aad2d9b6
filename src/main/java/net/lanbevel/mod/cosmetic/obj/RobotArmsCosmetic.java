/*
 * Model cosmetic, id 419, that returns the fixed key "robots_arms" for both slim and non-slim
 * skins.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Robot Arms",
    nameLocalized = false,
    id = 419
)
public class RobotArmsCosmetic extends OBJCosmetic {
  @Override
  public String getModelKey(boolean slimSkin) {
    return "robots_arms";
  }
}
