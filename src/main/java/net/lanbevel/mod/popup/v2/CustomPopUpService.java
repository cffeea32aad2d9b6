/*
 * Holds the pop-up currently selected for display. Setting a pop-up bumps a generation counter,
 * stores it, warms up its renderer and plays the configured pop-up sound when the pop-up asks for
 * one. Clearing is deferred, and it is dropped if a newer set or clear bumps the counter first.
 * The render controller reads the selection each frame and consumes the reset-animation flag.
 */
package net.lanbevel.mod.popup.v2;

import com.google.common.base.Enums;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.sound.SoundHandler;
import net.lanbevel.mod.config.ModConfig;
import net.lanbevel.mod.config.Sound;
import net.lanbevel.mod.popup.v2.renderer.CustomPopUpRenderer;
import net.lanbevel.mod.popup.v2.renderer.CustomPopUpRenderers;
import net.lanbevel.mod.sound.SoundTranslation;
import net.lanbevel.popup.api.PopUp;
import net.lanbevel.popup.api.render.PopUpRenderKind;
import net.lanbevel.popup.api.sound.PopUpSoundState;

@Singleton
public class CustomPopUpService {

  private final SoundHandler soundHandler;
  private final ModConfig modConfig;
  private ScheduledExecutorService scheduledExecutorService =
      Executors.newSingleThreadScheduledExecutor();

  private final ScheduledExecutorService clearExecutorService =
      Executors.newSingleThreadScheduledExecutor();

  /**
   * Read from render threads and written from the clear thread.
   */
  private volatile PopUp selectedPopUp;

  /**
   * Guarded by this. Each configure bumps it, and a deferred clear takes effect only if the
   * counter still matches the value it captured. For example, configure(null) captures 4, then a
   * configure(p) within 100 ms makes it 5, so the clear finds 5 and leaves p selected.
   */
  private int clearGeneration;

  /**
   * Set by the two-argument configure and consumed by the controller's GUI path, which restarts
   * the slide animation when it finds the flag true.
   */
  private AtomicBoolean resetAnimation = new AtomicBoolean(false);

  public void configure(PopUp popUp) {
    if (popUp == null) {
      try {
        // Clearing is deferred about 100 ms on a shared one-thread scheduler.
        // A later set supersedes a pending clear.
        final int generation;
        synchronized (this) {
          generation = ++this.clearGeneration;
        }
        this.clearExecutorService.schedule(() -> {
                    synchronized (this) {
                      if (this.clearGeneration == generation) {
                        this.selectedPopUp = null;
                      }
                    }
                  }, 100, TimeUnit.MILLISECONDS);
      } catch (OutOfMemoryError outOfMemoryError) {
        outOfMemoryError.printStackTrace();
      }
      return;
    }

    // An immediate set supersedes any still-pending deferred clear from an earlier
    // configure(null).
    synchronized (this) {
      this.clearGeneration++;
      this.selectedPopUp = popUp;
    }
    if (this.selectedPopUp != null) {
      CustomPopUpRenderers customPopUpRenderers = null;
      // This is the same kind mapping the controller uses when it draws.
      if (popUp.getRender().getRenderKind() == PopUpRenderKind.NORMAL) {
        customPopUpRenderers = CustomPopUpRenderers.DEFAULT;
      } else if (popUp.getRender().getRenderKind() == PopUpRenderKind.CUSTOM) {
        if (popUp.getRender().getCustomRenderName() != null) {
          customPopUpRenderers = Enums.getIfPresent(CustomPopUpRenderers.class,
              popUp.getRender().getCustomRenderName()).orNull();
        } else {
          customPopUpRenderers = CustomPopUpRenderers.CUSTOM_FONT;
        }
      }

      try {
        // Warms up the renderer; failures, including a null kind from an unknown render kind or
        // renderer name, are swallowed here.
        if (customPopUpRenderers.renderer() != null) {
          CustomPopUpRenderer renderer = customPopUpRenderers.renderer();
          renderer.initialize();
        }
      } catch (Exception exception) {

      }
    }
    this.scheduledExecutorService.shutdown();
    this.scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();

    // The sound comes from the mod config, not from the pop-up; the pop-up only decides whether
    // one plays, by carrying a sound whose state is ENABLED.
    if (this.selectedPopUp != null && this.selectedPopUp.getSound() != null && this.selectedPopUp.getSound().getState() == PopUpSoundState.ENABLED) {
      Sound popUpSound = this.modConfig.getPopUpSound();
      this.soundHandler.playSound(new ResourceLocation(SoundTranslation.getTranslatedSound(popUpSound)), 1, popUpSound.getVolumeModifier());
    }
  }

  public void configure(PopUp popUp, boolean resetAnimation) {
    // Set before configuring, even for null, and it stays set until the GUI path reads it.
    this.resetAnimation.set(resetAnimation);
    this.configure(popUp);
  }

  @Inject
  public CustomPopUpService(SoundHandler soundHandler, ModConfig modConfig) {
    this.soundHandler = soundHandler;
    this.modConfig = modConfig;
  }

  public PopUp selectedPopUp() {
    return selectedPopUp;
  }

  /**
   * Sets the field directly, bypassing the generation counter, renderer warm-up and sound, so a
   * clear still pending from configure(null) can null it afterwards.
   */
  public CustomPopUpService selectedPopUp(PopUp selectedPopUp) {
    this.selectedPopUp = selectedPopUp;
    return this;
  }

  public AtomicBoolean resetAnimation() {
    return resetAnimation;
  }
}
