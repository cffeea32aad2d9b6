/*
 * A cosmetic with id 340 that draws the modern_scifi_jetpack model with the inherited OBJCosmetic
 * rendering.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(id = 340, name = "Modern Sci-Fi Jetpack", nameLocalized = false)
public class ModernScifiJetpackCosmetic extends OBJCosmetic {
  @Override
  public String getModelKey(boolean slim) {
    return "modern_scifi_jetpack";
  }
}
