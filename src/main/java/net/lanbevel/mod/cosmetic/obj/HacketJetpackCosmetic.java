/*
 * Declares OBJ cosmetic 358 with the unlocalized name "Hacker Jetpack"; it always loads model key
 * "hacker_jetpack", regardless of slim.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(nameLocalized = false, name = "Hacker Jetpack", id = 358)
public class HacketJetpackCosmetic extends OBJCosmetic {
  @Override
  public String getModelKey(boolean slim) {
    return "hacker_jetpack";
  }
}
