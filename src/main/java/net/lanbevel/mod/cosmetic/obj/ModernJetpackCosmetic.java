/*
 * A cosmetic with id 277 that supplies only the modern_jetpack model key, inheriting all
 * rendering.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(nameLocalized = false, name = "Modern Halo", id = 277)
public class ModernJetpackCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slim) {
    return "modern_jetpack";
  }

}
