/*
 * Displays how many clicks the shared CPSModuleListener has recorded in its recent window, under
 * the PvP category.
 */
package net.lanbevel.mod.module.pvp;

import com.google.inject.Inject;

import net.lanbevel.api.module.category.DefaultModuleCategories;
import net.lanbevel.api.module.category.ModuleCategory;
import net.lanbevel.api.module.text.SimpleKeyValueModule;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.module.listener.CPSModuleListener;

/**
 * The {@code Module} to display the mouse clicks per second.
 */
public class CPSModule extends SimpleKeyValueModule {

  /**
   * Resolved once from the global injector when the class is initialised, so that injector must
   * already exist before the first use of this class.
   */
  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector()
      .getInstance(MessageRepository.class);
  private final CPSModuleListener moduleListener;

  @Override
  public String getDisplayName(MessageRepository messageRepository) {
    return MESSAGE_REPOSITORY.find("module-cps");
  }

  @Override
  public ModuleCategory getCategory() {
    return DefaultModuleCategories.PVP;
  }

  @Override
  public String getKey(MessageRepository messageRepository, boolean shownIngame) {
    return MESSAGE_REPOSITORY.find("module-cps");
  }

  @Override
  public String getValue(MessageRepository messageRepository, boolean shownIngame) {
    // Pruning here as well keeps the count current between render events; e.g. clicks at 1000,
    // 1500 and 1950 ms read at 2000 ms drop the first (1000 ms old, over 900) and show 2.
    moduleListener.removeOldClicks();
    return String.valueOf(moduleListener.getClicks().size()); // CPS
  }

  @Inject
  public CPSModule(CPSModuleListener moduleListener) {
    this.moduleListener = moduleListener;
  }
}
