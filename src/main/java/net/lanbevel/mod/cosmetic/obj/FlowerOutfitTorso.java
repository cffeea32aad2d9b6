/*
 * OBJ cosmetic 379 returns a fixed model key for both skin types and answers true from its
 * ignored() override.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Flower Outfit Torso", nameLocalized = false, id = 379)
public class FlowerOutfitTorso extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "flower_outfit_torso";
  }

  @Override
  public boolean ignored() {
    return true;
  }

}
