/*
 * Wing cosmetic id 706 that always resolves to the "key_wings" model key, whatever slimSkin is.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(
    name = "Key Wings",
    nameLocalized = false,
    id = 706
)
public class KeyWingsCosmetic extends WingCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "key_wings";
  }

}
