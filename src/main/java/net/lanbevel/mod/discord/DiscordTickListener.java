/*
 * Keeps the Discord rich presence in line with the config on every game tick. It disconnects when
 * the option is turned off, asks for a rate-limited reconnect when the option is on but not
 * connected, and otherwise pushes details and status at most once every 2 seconds. The last values
 * sent are remembered so an unchanged presence is not sent again.
 */
package net.lanbevel.mod.discord;

import com.google.inject.Inject;

import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.game.GameTickEvent;
import net.lanbevel.mod.config.ModConfig;

public class DiscordTickListener {

  private final ModDiscordPresence modDiscordPresence;
  private final ModConfig modConfig;

  private long lastUpdate = System.currentTimeMillis();
  private String lastDetails, lastStatus;

  @EventHandler
  public void onTick(GameTickEvent event) {
    // Both state-change branches return, so a tick that connects or disconnects never also sends a
    // presence update.
    if (modDiscordPresence.isConnected() && !modConfig.isShowDiscordRpc()) {
      modDiscordPresence.disconnect();
      return;
    }
    if (!modDiscordPresence.isConnected() && modConfig.isShowDiscordRpc()) {
      modDiscordPresence.reconnectIfDue();
      return;
    }
    // Reached when the option is off and no connection exists.
    if (!modDiscordPresence.isConnected()) return;

    //update discord status every 2 seconds
    if (System.currentTimeMillis() - lastUpdate >= 2000) {
      // The timer resets even when the send is skipped below, so a comparison happens at most once
      // per 2-second window.
      lastUpdate = System.currentTimeMillis();
      String details = modDiscordPresence.getDetails();
      String status = modDiscordPresence.getStatus();

      //no need to update when status and details are the same since the last update
      if (lastDetails != null && lastDetails.equals(details) &&
          lastStatus != null && lastStatus.equals(status))
        return;

      modDiscordPresence.updatePresence(details, status);

      lastDetails = details;
      lastStatus = status;
    }
  }

  @Inject
  public DiscordTickListener(ModDiscordPresence modDiscordPresence, ModConfig modConfig) {
    this.modDiscordPresence = modDiscordPresence;
    this.modConfig = modConfig;
  }
}
