/*
 * Records the range of the player's latest attack on another player, together with its time, for
 * RangeModule to show and expire. Attacks with no player target, or with no entity under the
 * cursor, leave the stored values untouched.
 */
package net.lanbevel.mod.module.pvp;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.player.PlayerAttackEvent;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.LanbeVel;

@Init
@Singleton
public class RangeListener implements InitListener {

  private final IMinecraft minecraft;
  /**
   * Value of minecraft.getCurrentRange() at the last counted hit; RangeModule may set it back to
   * 0.
   */
  private double lastRange;
  /**
   * Wall-clock millis of that hit, which RangeModule compares against a ten-second limit.
   */
  private long lastHit;

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
    listenerChannel.registerListener(this);
  }

  @EventHandler
  public void onAttack(PlayerAttackEvent event) {
    if (event.getEntityPlayer() == null) {
      return;
    }

    if (minecraft.getObjectMouseEntity() == null) {
      return;
    }

    this.lastRange = minecraft.getCurrentRange();
    this.lastHit = System.currentTimeMillis();
  }

  @Inject
  public RangeListener(IMinecraft minecraft) {
    this.minecraft = minecraft;
  }

  public double getLastRange() {
    return this.lastRange;
  }

  public void setLastRange(double lastRange) {
    this.lastRange = lastRange;
  }

  public long getLastHit() {
    return this.lastHit;
  }
}
