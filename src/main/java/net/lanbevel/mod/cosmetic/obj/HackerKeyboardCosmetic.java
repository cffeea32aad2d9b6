/*
 * Registers cosmetic 708, "Hacker Keyboard", as an OBJ cosmetic whose model key is always
 * "hacker_keyboard", whatever the slim flag.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(id = 708, name = "Hacker Keyboard")
public class HackerKeyboardCosmetic extends OBJCosmetic {
  @Override
  public String getModelKey(boolean slim) {
    return "hacker_keyboard";
  }
}
