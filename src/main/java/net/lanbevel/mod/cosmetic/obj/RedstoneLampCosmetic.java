/*
 * Model cosmetic, id 300, whose single override maps both skin variants to the "redstone_lamp"
 * model key.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(nameLocalized = false, name = "Redstone Lamp", id = 300)
public class RedstoneLampCosmetic extends OBJCosmetic {
  @Override
  public String getModelKey(boolean slimSkin) {
    return "redstone_lamp";
  }
}
