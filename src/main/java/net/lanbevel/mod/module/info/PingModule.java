/*
 * Shows the player's ping as one key/value line and keeps it out of singleplayer through
 * isShownIngame. The ping comes from the player wrapper only when the game reports being in game
 * and the caller passes shownIngame as true.
 */
package net.lanbevel.mod.module.info;

import com.google.inject.Inject;

import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.entity.IMinecraftPlayer;
import net.lanbevel.api.module.category.DefaultModuleCategories;
import net.lanbevel.api.module.category.ModuleCategory;
import net.lanbevel.api.module.text.SimpleKeyValueModule;
import net.lanbevel.mod.message.MessageRepository;

public class PingModule extends SimpleKeyValueModule {

  private final IMinecraft minecraft;
  private final IMinecraftPlayer minecraftPlayer;

  @Override
  public String getKey(MessageRepository messageRepository, boolean shownIngame) {
    return messageRepository.find("module-ping");
  }

  @Override
  public String getValue(MessageRepository messageRepository, boolean shownIngame) {
    // In every other case the text is "?", whereas the online-players module falls back to 0.
    return minecraft.isIngame() && shownIngame ? String.valueOf(minecraftPlayer.getPing()) : "?";
  }

  @Override
  public String getDisplayName(MessageRepository messageRepository) {
    return messageRepository.find("module-ping");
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
  public PingModule(IMinecraft minecraft, IMinecraftPlayer minecraftPlayer) {
    this.minecraft = minecraft;
    this.minecraftPlayer = minecraftPlayer;
  }
}
