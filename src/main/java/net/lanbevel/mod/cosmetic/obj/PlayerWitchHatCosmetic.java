/*
 * Registers cosmetic id 755 as an OBJ cosmetic, loaded under the model key player_witch.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(id = 755, name = "Player Witch")
public class PlayerWitchHatCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "player_witch";
  }
}
