/*
 * Defines the X Beam cosmetic, which always loads the "xbeam" model.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "X Beam",
    nameLocalized = false,
    id = 404
)
public class XBeamCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "xbeam";
  }
}
