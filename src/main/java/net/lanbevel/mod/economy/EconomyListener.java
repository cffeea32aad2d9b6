/*
 * Holds the player's jewel count and animates changes to it. On authentication to the server it
 * fetches the amount and sets both the shown and target values at once. Later pushes through
 * setJewels start a one-second eased animation, and getJewels steps the displayed value toward the
 * target each time it is read.
 */
package net.lanbevel.mod.economy;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.connection.AuthenticatedToServerEvent;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.util.animation.InterpolationHelper;
import net.lanbevel.mod.util.animation.easing.EasingFunction;

@Init
@Singleton
public class EconomyListener implements InitListener {

  private final EconomyService economyService;

  private int currentJewels, jewels;

  private InterpolationHelper interpolationHelper;

  @Override
  public void onModInit(LanbeVel lanbeVel, ListenerChannel listenerChannel) {
    listenerChannel.registerListener(this);
  }

  @EventHandler
  public void configureJewelsState(AuthenticatedToServerEvent event) {
    // Setting both values means nothing is left to animate, so the next read shows the amount
    // directly.
    economyService.getJewels().thenAccept(amount -> currentJewels = jewels = amount);
  }


  public void setJewels(int jewels) {
    this.jewels = jewels;

    // A new helper on each call restarts the 1000 ms ease from whatever currentJewels holds now.
    interpolationHelper = new InterpolationHelper(1000, EasingFunction.IN_OUT_SINE);
    interpolationHelper.start();
  }

  public int getJewels() {
    if (interpolationHelper == null) return this.jewels;

    // currentJewels is both the start value and the result, so each read continues from the last
    // shown value; the cast drops any fraction.
    this.currentJewels = (int) interpolationHelper.interpolateBetween(this.currentJewels, this.jewels);
    return this.currentJewels;
  }

  public void load() {
    // Only the target changes here, so if a helper exists the displayed value moves toward it on
    // later reads.
    economyService.getJewels().thenAccept(integer -> jewels = integer);
  }

  @Inject
  public EconomyListener(EconomyService economyService) {
    this.economyService = economyService;
  }
}
