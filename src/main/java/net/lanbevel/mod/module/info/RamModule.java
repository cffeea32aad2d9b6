package net.lanbevel.mod.module.info;

import net.lanbevel.api.module.category.DefaultModuleCategories;
import net.lanbevel.api.module.category.ModuleCategory;
import net.lanbevel.api.module.text.SimpleKeyValueModule;
import net.lanbevel.mod.message.MessageRepository;

/**
 * Shows the memory the game uses out of the most it may use, in percent and megabytes.
 */
public class RamModule extends SimpleKeyValueModule {
  private static final long MEGABYTE = 1024L * 1024L;

  @Override
  public String getKey(MessageRepository messageRepository, boolean shownIngame) {
    return messageRepository.find("module-ram");
  }

  @Override
  public String getValue(MessageRepository messageRepository, boolean shownIngame) {
    Runtime runtime = Runtime.getRuntime();
    return format(runtime.totalMemory() - runtime.freeMemory(), runtime.maxMemory());
  }

  /** For example 512 MB of 2048 MB gives "25% 512/2048MB". */
  static String format(long usedBytes, long maxBytes) {
    long usedMegabytes = usedBytes / MEGABYTE;
    long maxMegabytes = maxBytes / MEGABYTE;
    long percent = maxBytes <= 0 ? 0 : usedBytes * 100 / maxBytes;
    return percent + "% " + usedMegabytes + "/" + maxMegabytes + "MB";
  }

  @Override
  public String getDisplayName(MessageRepository messageRepository) {
    return messageRepository.find("module-ram");
  }

  @Override
  public ModuleCategory getCategory() {
    return DefaultModuleCategories.GENERAL;
  }
}
