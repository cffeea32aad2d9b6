/*
 * Shows the client's current frames per second as one key/value line labelled by the module-fps
 * message, in the general category. The number is read from the injected game wrapper each time
 * getValue runs.
 */
package net.lanbevel.mod.module.info;

import com.google.inject.Inject;

import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.module.category.DefaultModuleCategories;
import net.lanbevel.api.module.category.ModuleCategory;
import net.lanbevel.api.module.text.SimpleKeyValueModule;
import net.lanbevel.mod.message.MessageRepository;

public class FpsModule extends SimpleKeyValueModule {

  private final IMinecraft minecraft;

  @Override
  public String getKey(MessageRepository messageRepository, boolean shownIngame) {
    return messageRepository.find("module-fps");
  }

  @Override
  public String getValue(MessageRepository messageRepository, boolean shownIngame) {
    return String.valueOf(minecraft.getFramesPerSecond());
  }

  @Override
  public String getDisplayName(MessageRepository messageRepository) {
    return messageRepository.find("module-fps");
  }

  @Override
  public ModuleCategory getCategory() {
    return DefaultModuleCategories.GENERAL;
  }

  @Inject
  public FpsModule(IMinecraft minecraft) {
    this.minecraft = minecraft;
  }
}
