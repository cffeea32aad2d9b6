/*
 * A plain OBJ cosmetic whose only behavior is to render the model key rgb_keyboard for every skin.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(nameLocalized = false, name = "RGB Keyboard", id = 279)
public class RGBKeyboardCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "rgb_keyboard";
  }
}
