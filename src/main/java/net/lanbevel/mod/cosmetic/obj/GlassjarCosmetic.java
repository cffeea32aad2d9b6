/*
 * Glass jar cosmetic whose only behaviour is to select the "glassjar" model for every skin type.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Glassjar", nameLocalized = false, id = 470)
public class GlassjarCosmetic extends OBJCosmetic {
  @Override
  public String getModelKey(boolean slimSkin) {
    return "glassjar";
  }
}
