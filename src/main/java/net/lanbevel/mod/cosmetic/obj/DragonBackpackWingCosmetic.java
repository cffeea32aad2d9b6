/*
 * Declares cosmetic 346 on the wing base with model key "dragon_backpack_wing"; it reports
 * ignored() as true.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(
    nameLocalized = false,
    name = "Dragon Backpack Wing",
    id = 346
)
public class DragonBackpackWingCosmetic extends WingCosmetic {

  public String getModelKey(boolean slimSkin) {
    return "dragon_backpack_wing";
  }

  @Override
  public boolean ignored() {
    return true;
  }
}
