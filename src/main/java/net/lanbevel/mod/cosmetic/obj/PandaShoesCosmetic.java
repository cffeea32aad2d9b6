/*
 * Boot cosmetic id 763, extending BootCosmetic, whose model key is always panda_shoes.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(id = 763, name = "Panda Shoes")
public class PandaShoesCosmetic extends BootCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "panda_shoes";
  }
}
