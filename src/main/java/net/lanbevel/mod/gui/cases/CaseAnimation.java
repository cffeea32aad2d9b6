/*
 * Plays a case-opening GIF over a fading background. startRendering resets the state and resolves
 * the case's GIF texture. draw, called once per frame, grows the GIF and background in over 500
 * ms, holds them at full size, and after the animation duration shrinks and fades them out. The
 * instance is a Guice singleton, so a new startRendering call restarts the single shared
 * animation. draw does nothing until startRendering has run, and again once the fade-out ends.
 */
package net.lanbevel.mod.gui.cases;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.texture.AnimatedTexture;
import net.lanbevel.api.texture.ITexture;
import net.lanbevel.api.texture.MysteryTextureManager;
import net.lanbevel.caseopening.cases.DefaultCase;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.util.animation.InterpolationHelper;
import net.lanbevel.mod.util.animation.easing.EasingFunction;

@Singleton
public class CaseAnimation {
  private static final MysteryTextureManager MYSTERY_TEXTURE_MANAGER =
      LanbeVel.getInjector().getInstance(MysteryTextureManager.class);

  private final IMinecraft minecraft;
  /**
   * Length in milliseconds from startTime until the fade-out begins; draw overwrites it every
   * frame (2100 in game, 2400 otherwise).
   */
  private long ANIMATION_DURATION = 2400L;
  private final IDrawHelper drawHelper;
  private boolean rendering;
  private long startTime;
  private ResourceLocation gifTexture;
  /**
   * False until the first draw after startRendering rewinds the GIF to its first frame, so each
   * opening plays from the start.
   */
  private boolean setIndex;
  /**
   * Runs once, when the fade-in first reaches full size, and is then cleared so it never runs
   * twice.
   */
  private Runnable reachFullSizeRunnable;

  public void startRendering(DefaultCase defaultCase, Runnable reachFullSizeRunnable) {
    this.rendering = true;
    this.setIndex = false;
    this.startTime = System.currentTimeMillis();
    this.reachFullSizeRunnable = reachFullSizeRunnable;
    // The resource path comes from the case name and is resolved with the case's SHA-1 and
    // download URL.
    this.gifTexture =
        this.drawHelper.findOrStoreResource(
            "animation/" + defaultCase.name() + ".gif",
            defaultCase.caseAnimationSha1(),
            defaultCase.caseAnimationUrl());
  }

  public void draw(int width, int height) {
    if (!rendering) {
      return;
    }

    this.ANIMATION_DURATION = this.minecraft.isIngame() ? 2100 : 2400;

    if (!setIndex) {
      this.drawHelper.bindTexture(this.gifTexture);
      ITexture texture = MYSTERY_TEXTURE_MANAGER.getTexture(this.gifTexture);
      if (texture instanceof AnimatedTexture) {
        AnimatedTexture animatedTexture = (AnimatedTexture) texture;
        animatedTexture.setToBeginning();
      }
      setIndex = true;
    }

    // Past the duration, the same 500 ms OUT_EXPO curve restarts at startTime + duration and is
    // inverted, so the fade-out mirrors the fade-in.
    boolean fadingOut = (System.currentTimeMillis() - startTime) > ANIMATION_DURATION;

    InterpolationHelper interpolationHelper = new InterpolationHelper(500, EasingFunction.OUT_EXPO);
    interpolationHelper.start(fadingOut ? (startTime + ANIMATION_DURATION) : startTime);

    double progress = interpolationHelper.getProgress(System.currentTimeMillis());
    if (fadingOut) {
      progress = 1D - progress;
      // Once the inverted progress reaches 0 the animation turns itself off; showing it again
      // needs another startRendering.
      if (progress <= 0) {
        rendering = false;
        return;
      }
    } else if (progress >= 1D && reachFullSizeRunnable != null) {
      reachFullSizeRunnable.run();
      reachFullSizeRunnable = null;
    }

    // Progress scales both the background alpha (0 to 255) and the GIF size.
    int alpha = (int) (progress * 255D);
    CaseBackground.drawWithAlpha(width, height, alpha);

    // Full size is 0.7407407 of the screen height with a 2.063492 width ratio; on a
    // 1080-pixel-high screen that is 800 by about 1651, centred.
    float caseHeight = (float) (height * 0.7407407F * progress);
    float caseWidth = caseHeight * 2.063492f;

    this.drawHelper.bindTexture(this.gifTexture);
    drawHelper.drawTexturedRect(
        width / 2f - caseWidth / 2f, height / 2f - caseHeight / 2f, caseWidth, caseHeight);
  }

  @Inject
  public CaseAnimation(IMinecraft minecraft, IDrawHelper drawHelper) {
    this.minecraft = minecraft;
    this.drawHelper = drawHelper;
  }
}
