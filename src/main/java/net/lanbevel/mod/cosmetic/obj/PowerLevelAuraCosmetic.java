/*
 * Registers cosmetic id 433 as an OBJ cosmetic, loaded under the model key power_level_blue_aura.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Power Level Blue Aura", nameLocalized = false, id = 433)
public class PowerLevelAuraCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "power_level_blue_aura";
  }
}
