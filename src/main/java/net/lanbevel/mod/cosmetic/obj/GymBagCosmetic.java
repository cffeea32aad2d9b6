/*
 * Gym backpack cosmetic. It always selects the "gym_bag" model, for slim and regular skins alike.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Gym-Rucksack",
    nameLocalized = false,
    id = 62
)
public class GymBagCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "gym_bag";
  }
}
