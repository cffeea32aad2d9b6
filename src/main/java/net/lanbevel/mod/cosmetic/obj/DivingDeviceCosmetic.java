/*
 * Declares cosmetic 54 with model key "diving_device"; the annotation names no rule, so the
 * annotation's default rule applies.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name="Tauchgerät",
    nameLocalized=false,
    id=54
)
public class DivingDeviceCosmetic extends OBJCosmetic {
  public String getModelKey(boolean slimSkin) { return "diving_device"; }
}
