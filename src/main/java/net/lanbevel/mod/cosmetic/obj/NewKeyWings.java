/*
 * Wing cosmetic id 753 backed by the new_key_wings model for every skin type.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(id = 753, name = "Key Wings")
public class NewKeyWings extends WingCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "new_key_wings";
  }

}
