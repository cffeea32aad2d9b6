/*
 * Shared singleton that holds the current pop-up and a click flag. Its select overloads turn a
 * protocol PopUp into the pop-up API's PopUp and pass it to CustomPopUpService.configure; passing
 * null to the one-argument form clears it instead. A read-write lock guards the flag and the
 * executor swap. Setting the flag to false is delayed one second on a single-thread executor, and
 * the two- and three-argument selects replace that executor with a new one.
 */
package net.lanbevel.mod.popup;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;
import lombok.experimental.FieldDefaults;
import lombok.experimental.NonFinal;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.sound.SoundHandler;
import net.lanbevel.mod.config.ModConfig;
import net.lanbevel.mod.config.Sound;
import net.lanbevel.mod.popup.v2.CustomPopUpService;
import net.lanbevel.mod.sound.SoundTranslation;
import net.lanbevel.popup.api.render.PopUpRender;
import net.lanbevel.popup.api.render.PopUpRenderKind;
import net.lanbevel.popup.api.render.PopUpRenderTime;
import net.lanbevel.popup.api.sound.PopUpSound;
import net.lanbevel.popup.api.text.PopUpFont;
import net.lanbevel.popup.api.text.PopUpText;
import net.lanbevel.protocol.popup.PopUp;

@Singleton
@RequiredArgsConstructor(onConstructor_ = { @Inject })
@FieldDefaults(level = AccessLevel.PRIVATE)
public final class ThreadSafePopUp {

  private final CustomPopUpService service;
  // The read lock covers reading clicked; the write lock covers setting it, scheduling its reset
  // and replacing the executor.
  @NonFinal ReadWriteLock readWriteLock = new ReentrantReadWriteLock();
  // The old executor is only shut down, and by default shutdown still runs delayed tasks that are
  // already queued, so a pending reset still happens.
  @NonFinal ScheduledExecutorService scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
  // Only the three-argument select writes this; selectedPopUp() asks the service instead.
  private @NonFinal PopUp selectedPopUp;

  public boolean clicked() {
    readWriteLock.readLock().lock();
    try {
      return clicked;
    } finally {
      readWriteLock.readLock().unlock();
    }
  }

  // true sets the flag at once. false does not clear it now but schedules the clear one second
  // later, so clicked() keeps returning true during that second. The scheduled write runs on the
  // executor thread without taking the lock.
  public void clicked(boolean clicked) {
    readWriteLock.writeLock().lock();
    try {
      if (!clicked) {
        this.scheduledExecutorService.schedule(() -> {
          this.clicked = false;
        }, 1, TimeUnit.SECONDS);
      } else {
        this.clicked = true;
      }
    } finally {
      readWriteLock.writeLock().unlock();
    }
  }

  private @NonFinal boolean clicked;

  // Takes no lock and leaves selectedPopUp alone. Title and description both use the default font
  // with color -1, the image URL is empty, sound is the default, and the render time is the
  // pop-up's seconds with the normal kind.
  public void select(PopUp popUp) {
    if(popUp == null) {
      this.service.configure(null);
      return;
    }

    this.service.configure(net.lanbevel.popup.api.PopUp.builder().description(PopUpText.of(popUp.description()
        , PopUpFont.DEFAULT, -1))
            .imageUrl("")
            .title(PopUpText.of(popUp.title()
                , PopUpFont.DEFAULT, -1))
        .sound(PopUpSound.enabledDefault())
        .render(PopUpRender.builder().renderTime(PopUpRenderTime.seconds(popUp.timeInSeconds())).renderKind(
            PopUpRenderKind.NORMAL).build()).build());
  }

  // Swaps the executor under the write lock, then hands off to the one-argument select, so the
  // pop-up that gets built is the same as there.
  public void select(PopUp popUp, int customColor) {
    readWriteLock.writeLock().lock();
    try {
      this.scheduledExecutorService.shutdown();
      this.scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();

      this.select(popUp);
    } finally {
      readWriteLock.writeLock().unlock();
    }
  }

  @Inject private SoundHandler soundHandler;
  @Inject private ModConfig modConfig;

  // Steps in order: take the lock, swap the executor, store the color and the pop-up, play the
  // configured sound if playSound is set, and release the lock. The service is configured after
  // the lock is released, with the resetAnimation flag passed through.
  public void select(PopUp popUp, int customColor, boolean resetAnimation) {
    this.readWriteLock.writeLock().lock();

    this.scheduledExecutorService.shutdown();
    this.scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
    this.customColor = customColor;
    try {
      this.selectedPopUp = popUp;

      if (this.selectedPopUp != null && this.selectedPopUp.playSound()) {
        Sound sound = this.modConfig.getPopUpSound();
        // The sound location comes from SoundTranslation for the configured Sound, and its volume
        // modifier is the last argument.
        this.soundHandler.playSound(new net.lanbevel.api.graphics.ResourceLocation(SoundTranslation.getTranslatedSound(sound)), 1F, sound.getVolumeModifier());
      }
    } finally {
      this.readWriteLock.writeLock().unlock();
    }

    // Only the description gets customColor; the title keeps -1.
    this.service.configure(net.lanbevel.popup.api.PopUp.builder().description(PopUpText.of(popUp.description()
                    , PopUpFont.DEFAULT, customColor))
            .imageUrl("")
            .title(PopUpText.of(popUp.title()
                    , PopUpFont.DEFAULT, -1))
            .sound(PopUpSound.enabledDefault())
            .render(PopUpRender.builder().renderTime(PopUpRenderTime.seconds(popUp.timeInSeconds())).renderKind(
                    PopUpRenderKind.NORMAL).build()).build(), resetAnimation);
  }

  // Returns the service's current selection, which follows the latest configure call and not the
  // selectedPopUp field.
  public net.lanbevel.popup.api.PopUp selectedPopUp() {
    return service.selectedPopUp();
  }

  // Lombok generates the getter and setter; the three-argument select also writes it.
  private @Getter @Setter int customColor;
}
