/*
 * Cosmetic id 261 that uses the "mario_hat" model with a 0.85f head height and has no head-only
 * rule.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Mario",
    nameLocalized = false,
    id = 261
)
public class MarioHatCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "mario_hat";
  }

  @Override
  public double customHeadHeight(String name) {
    return 0.85f;
  }

}
