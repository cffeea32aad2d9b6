/*
 * Shows the address of the connected server as one key/value line in the general category. It
 * reports itself as not shown in game while singleplayer mode is active.
 */
package net.lanbevel.mod.module.info;

import com.google.inject.Inject;

import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.module.category.DefaultModuleCategories;
import net.lanbevel.api.module.category.ModuleCategory;
import net.lanbevel.api.module.text.SimpleKeyValueModule;
import net.lanbevel.mod.message.MessageRepository;

public class ServerAddressModule extends SimpleKeyValueModule {

  private final IMinecraft minecraft;

  @Override
  public String getKey(MessageRepository messageRepository, boolean shownIngame) {
    return messageRepository.find("module-server-address");
  }

  @Override
  public String getValue(MessageRepository messageRepository, boolean shownIngame) {
    // The address is read only when the game reports being in game and shownIngame is true; in
    // every other case the text is "?".
    return minecraft.isIngame() && shownIngame ? minecraft.getServerIp() : "?";
  }

  @Override
  public String getDisplayName(MessageRepository messageRepository) {
    return messageRepository.find("module-server-address");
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
  public ServerAddressModule(IMinecraft minecraft) {
    this.minecraft = minecraft;
  }
}
