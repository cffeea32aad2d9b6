/*
 * Shows the server's redstone status held by RedstoneStatusListener as a localized key/value HUD
 * line, optionally prefixed with a color code. Status -1 means unknown, and it is forced whenever
 * the server IP is null or differs from the last recorded one.
 */
package net.lanbevel.mod.module.citybuild;

import com.google.inject.Inject;

import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.module.category.DefaultModuleCategories;
import net.lanbevel.api.module.category.ModuleCategory;
import net.lanbevel.api.module.config.ModuleSetting;
import net.lanbevel.api.module.text.SimpleKeyValueModule;
import net.lanbevel.mod.citybuild.RedstoneStatusListener;
import net.lanbevel.mod.message.MessageRepository;

public class RedstoneStatusModule extends SimpleKeyValueModule {
  private String currentServerIp = "";
  @ModuleSetting(displayName = "module-redstonestatus-showcolors")
  private boolean showColors = false;

  private final IMinecraft player;
  private final RedstoneStatusListener redstoneStatusListener;

  @Override
  public String getKey(MessageRepository messageRepository, boolean shownIngame) {
    return messageRepository.find("module-redstonestatus");
  }

  @Override
  public String getValue(MessageRepository messageRepository, boolean shownIngame) {
    if (player.getServerIp() == null || (!currentServerIp.equals("") && !player.getServerIp().equals(currentServerIp))) {
      redstoneStatusListener.setCurrentStatus(-1);
      if (player.getServerIp() != null) {
        currentServerIp = player.getServerIp();
      }
    } else if (currentServerIp.equals("")) {
      currentServerIp = player.getServerIp();
    }
    final int currentStatus = redstoneStatusListener.getCurrentStatus();
    // Maps -1 to unknown, 0 to enabled, 1 to restricted and any other value to disabled; for
    // example, status 2 reads as disabled.
    return getColor() + messageRepository
        .find("module-redstonestatus-" + (redstoneStatusListener.getCurrentStatus() == -1 ? "unknown" : (currentStatus == 0 ? "enabled" : (currentStatus == 1 ? "restricted" : "disabled"))));
  }

  private String getColor() {
    final int currentStatus = redstoneStatusListener.getCurrentStatus();
    // Empty unless showColors is set and the status is known; enabled gets one code, and every
    // other known status, restricted included, gets the other.
    return !showColors ? "" : (currentStatus == -1 ? "" : (currentStatus == 0 ? "§a" : "§c"));
  }

  @Override
  public String getDisplayName(MessageRepository messageRepository) {
    return messageRepository.find("module-redstonestatus");
  }

  @Override
  public ModuleCategory getCategory() {
    return DefaultModuleCategories.CITYBUILD;
  }

  @Override
  public void reset() {
    // Sets status 0, which getValue shows as enabled rather than unknown.
    redstoneStatusListener.setCurrentStatus(0);
  }

  @Inject
  public RedstoneStatusModule(IMinecraft player, RedstoneStatusListener redstoneStatusListener) {
    this.player = player;
    this.redstoneStatusListener = redstoneStatusListener;
  }
}
