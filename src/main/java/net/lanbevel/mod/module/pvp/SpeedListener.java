/*
 * Samples the player's position about once a second on game ticks and stores the straight-line
 * distance moved since the previous sample as the speed that SpeedModule reads. Sampling pauses
 * while the NewInventoryGui is open, leaving the speed as it was. Outside a game the speed is
 * zeroed, though a present player is still sampled afterwards.
 */
package net.lanbevel.mod.module.pvp;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.game.GameTickEvent;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.gui.inventory.v2.NewInventoryGui;

/**
 * The {@code Listener} which tracks the players movement for the speed module.
 */
@Init
@Singleton
public class SpeedListener implements InitListener {

  private final IMinecraft minecraft;
  private final IGuiFactory guiFactory;

  private long lastPositionUpdate;
  /**
   * Position from the previous sample, used as the base for the next distance.
   */
  private double lastPositionX, lastPositionY, lastPositionZ, speed;

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
    listenerChannel.registerListener(this);
  }

  /**
   * Calculates the speed based on the player's last positions.
   *
   * @param event the game tick event
   */
  @EventHandler
  public void onTick(GameTickEvent event) {
    if (guiFactory.isGuiOpen(NewInventoryGui.class)) {
      return;
    }
    if (!event.isIngame()) {
      speed = 0D;
    }

    if (minecraft.getEntityPlayer() == null) {
      return;
    }

    IEntityPlayer entityPlayer = minecraft.getEntityPlayer();

    // Runs only once more than 1000 ms have passed since the last sample, so the speed is blocks
    // moved over roughly one second plus tick spacing.
    if (lastPositionUpdate + 1000 < System.currentTimeMillis()) {
      lastPositionUpdate = System.currentTimeMillis();

      double distanceFromPositionX = lastPositionX - entityPlayer.getPositionX();
      double distanceFromPositionY = lastPositionY - entityPlayer.getPositionY();
      double distanceFromPositionZ = lastPositionZ - entityPlayer.getPositionZ();
      // Euclidean distance, e.g. from (0, 64, 0) to (3, 64, 4) gives sqrt(9 + 0 + 16) = 5.
      speed = Math.sqrt(
          distanceFromPositionX * distanceFromPositionX + distanceFromPositionY * distanceFromPositionY + distanceFromPositionZ * distanceFromPositionZ);

      lastPositionX = entityPlayer.getPositionX();
      lastPositionY = entityPlayer.getPositionY();
      lastPositionZ = entityPlayer.getPositionZ();
    }
  }

  @Inject
  public SpeedListener(IMinecraft minecraft, IGuiFactory guiFactory) {
    this.minecraft = minecraft;
    this.guiFactory = guiFactory;
  }

  public double getSpeed() {
    return this.speed;
  }
}
