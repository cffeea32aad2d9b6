/*
 * Displays the combo count kept by the shared ComboListener and clears it once hits stop for more
 * than two seconds. The clearing happens when the value is read, so displaying it writes back into
 * the listener's state.
 */
package net.lanbevel.mod.module.pvp;

import com.google.inject.Inject;

import net.lanbevel.api.module.category.DefaultModuleCategories;
import net.lanbevel.api.module.category.ModuleCategory;
import net.lanbevel.api.module.text.SimpleKeyValueModule;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;

/**
 * The {@code Module} to display the current attack combo.
 */
public class ComboModule extends SimpleKeyValueModule {

  /**
   * Fetched from the global injector at class load; both the key and the display name come from
   * it.
   */
  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector()
      .getInstance(MessageRepository.class);
  private final ComboListener comboListener;

  @Override
  public String getKey(MessageRepository messageRepository, boolean shownIngame) {
    return MESSAGE_REPOSITORY.find("module-combo");
  }

  @Override
  public String getValue(MessageRepository messageRepository, boolean shownIngame) {
    // Example: with the last hit at 10000 ms, a read at 12001 ms exceeds 12000 and resets the sum
    // to 0, while a read at exactly 12000 keeps it.
    if (System.currentTimeMillis() > comboListener.getLastHitPlayerTimestamp() + 2000L) {
      comboListener.setCurrentComboSum(0);
    }
    return "" + comboListener.getCurrentComboSum();
  }

  @Override
  public String getDisplayName(MessageRepository messageRepository) {
    return MESSAGE_REPOSITORY.find("module-combo");
  }

  @Override
  public ModuleCategory getCategory() {
    return DefaultModuleCategories.PVP;
  }

  @Inject
  public ComboModule(ComboListener comboListener) {
    this.comboListener = comboListener;
  }
}
