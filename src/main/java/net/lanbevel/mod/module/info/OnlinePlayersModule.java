/*
 * Shows the online player count as one key/value line and hides it in singleplayer. isShownIngame
 * reports false while singleplayer mode is active. getValue asks the player wrapper for the count
 * only when the game reports being in game and the caller passes shownIngame as true.
 */
package net.lanbevel.mod.module.info;

import com.google.inject.Inject;

import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.entity.IMinecraftPlayer;
import net.lanbevel.api.module.category.DefaultModuleCategories;
import net.lanbevel.api.module.category.ModuleCategory;
import net.lanbevel.api.module.text.SimpleKeyValueModule;
import net.lanbevel.mod.message.MessageRepository;

public class OnlinePlayersModule extends SimpleKeyValueModule {

  private final IMinecraft minecraft;
  private final IMinecraftPlayer minecraftPlayer;

  @Override
  public String getKey(MessageRepository messageRepository, boolean shownIngame) {
    return messageRepository.find("module-online-players");
  }

  @Override
  public String getValue(MessageRepository messageRepository, boolean shownIngame) {
    // Both conditions must hold. If either one is false the text is the placeholder 0, and the
    // player wrapper is not queried.
    return minecraft.isIngame() && shownIngame ?
        String.valueOf(minecraftPlayer.getOnlinePlayers()) : "0";
  }

  @Override
  public String getDisplayName(MessageRepository messageRepository) {
    return messageRepository.find("module-online-players");
  }

  @Override
  public boolean isShownIngame() {
    return !minecraft.isSingleplayerMode();
  }

  @Override
  public ModuleCategory getCategory() {
    return DefaultModuleCategories.GENERAL;
  }

  @Inject
  public OnlinePlayersModule(IMinecraft minecraft, IMinecraftPlayer minecraftPlayer) {
    this.minecraft = minecraft;
    this.minecraftPlayer = minecraftPlayer;
  }
}
