/*
 * Render callback for rainbow dragon wings, taking the cosmetic, its player renderer, partial
 * ticks and age in ticks.
 */
package net.lanbevel.mod.cosmetic.wings;

import net.lanbevel.mod.cosmetic.PlayerCosmeticRenderer;
import net.lanbevel.mod.cosmetic.obj.RainbowDragonWingsCosmetic;

public interface IRGBDragonWingsBinding {
  void render(RainbowDragonWingsCosmetic cosmetic, PlayerCosmeticRenderer playerCosmeticRenderer, float partialTicks, float ageInTicks);
}
