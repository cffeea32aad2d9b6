/*
 * Implements IRGBDragonWingsBinding; GuiceVersionModule binds that interface to this class. Each
 * instance keeps its own animation counters. The draw and GL helpers are static, so all instances
 * share them.
 */
package net.lanbevel.mod.version_specific;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cosmetic.PlayerCosmeticRenderer;
import net.lanbevel.mod.cosmetic.obj.RainbowDragonWingsCosmetic;
import net.lanbevel.mod.cosmetic.wings.IRGBDragonWingsBinding;

public class RGBDragonWingsBinding implements IRGBDragonWingsBinding {

  private int animationProgress;
  private float prevAgeInTicks;

  /**
   * These are resolved when the class loads, so LanbeVel and its injector must be ready before
   * first use.
   */
  private static final IDrawHelper DRAW_HELPER = LanbeVel.getInstance().getDrawHelper();
  /**
   * GL_UTIL is fetched from the injector, while DRAW_HELPER comes from the instance's getter, so
   * both sources must be ready before the class initializes.
   */
  private static final IGLUtil GL_UTIL = LanbeVel.getInjector().getInstance(IGLUtil.class);

  private static final float MIN_SCALE = .8f;
  private static final float MAX_SCALE = 1.2f;
  private static final int DEFAULT_SCALE = 50;

  /**
   * Package-private and not final, so other code in this package can set which player the binding
   * refers to.
   */
  IEntityPlayer entityPlayer;

  @Override
  public void render(
      RainbowDragonWingsCosmetic cosmetic, PlayerCosmeticRenderer playerCosmeticRenderer,
      float partialTicks, float ageInTicks) {

  }
}
