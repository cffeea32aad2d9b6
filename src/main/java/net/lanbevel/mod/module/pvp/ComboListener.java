package net.lanbevel.mod.module.pvp;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.player.PlayerAttackEvent;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.LanbeVel;

/**
 * The {@code Listener} which tracks the entity attack event, to increase the combo.
 */
@Init
@Singleton
public class ComboListener implements InitListener {

  /**
   * The combo counts consecutive hits on the same entity id; a hit on another entity starts again
   * at 1.
   */
  private int lastCheckedEntityId, currentComboSum; // entityId
  private long lastHitPlayerTimestamp;

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
    listenerChannel.registerListener(this);
  }

  /**
   * If the entity get attacked we want to increase the current combo by one and validate the
   * entity's hurt time.
   *
   * @param entityAttackEvent the event when the entity get attacked
   */
  @EventHandler
  public void increaseComboSum(PlayerAttackEvent entityAttackEvent) {
    // Attacks without a player target leave the combo unchanged.
    if (entityAttackEvent.getEntityPlayer() == null) {
      return;
    }
    IEntityPlayer entityPlayer = entityAttackEvent.getEntityPlayer();
    // A hit is ignored while the target's hurt time is above 1, so repeat hits during that time do
    // not raise the combo.
    if (validateHurtTime(entityPlayer)) {
      return;
    }
    if (entityPlayer.getEntityId() == lastCheckedEntityId) {
      currentComboSum++;
    } else {
      currentComboSum = 1;
    }
    lastCheckedEntityId = entityPlayer.getEntityId();
    // The timestamp is set only for counted hits; ComboModule uses it to clear the combo after 2
    // seconds.
    lastHitPlayerTimestamp = System.currentTimeMillis();
  }


  private boolean validateHurtTime(IEntityPlayer entityPlayer) {
    return entityPlayer.getEntityHurtTime() > 1F;
  }

  public int getLastCheckedEntityId() {
    return this.lastCheckedEntityId;
  }

  public int getCurrentComboSum() {
    return this.currentComboSum;
  }

  public long getLastHitPlayerTimestamp() {
    return this.lastHitPlayerTimestamp;
  }

  @Inject
  public ComboListener() {
  }

  /**
   * Called by ComboModule to clear the combo when it expires.
   */
  public void setCurrentComboSum(int currentComboSum) {
    this.currentComboSum = currentComboSum;
  }
}
