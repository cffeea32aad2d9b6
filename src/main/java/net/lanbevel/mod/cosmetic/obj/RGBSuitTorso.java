/*
 * A plain OBJ cosmetic that renders the rgb_suit_torso model and returns true from ignored.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "RGB Suit Torso", nameLocalized = false, id = 381)
public class RGBSuitTorso extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "rgb_suit_torso";
  }

  @Override
  public boolean ignored() {
    return true;
  }
}
