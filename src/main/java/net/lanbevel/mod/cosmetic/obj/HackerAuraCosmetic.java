/*
 * Aura cosmetic. Its only behaviour is returning the "hacker_aura" model key for every skin type.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Hacker Aura",
    nameLocalized = false,
    id = 290
)
public class HackerAuraCosmetic extends OBJCosmetic {
  @Override
  public String getModelKey(boolean slimSkin) {
      return "hacker_aura";
  }
}
