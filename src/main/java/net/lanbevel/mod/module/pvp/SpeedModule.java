/*
 * Displays the speed last sampled by the shared SpeedListener, formatted with at most two decimals
 * and followed by a localised suffix. It takes no samples itself, so the value changes only when
 * the listener takes a new sample.
 */
package net.lanbevel.mod.module.pvp;

import com.google.inject.Inject;

import java.text.DecimalFormat;

import net.lanbevel.api.module.category.DefaultModuleCategories;
import net.lanbevel.api.module.category.ModuleCategory;
import net.lanbevel.api.module.text.SimpleKeyValueModule;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;

/**
 * The {@code Module} to display the current player's movement speed.
 */
public class SpeedModule extends SimpleKeyValueModule {

  /**
   * Taken from the global injector when the class loads, so the injector must exist before that
   * happens.
   */
  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector()
      .getInstance(MessageRepository.class);

  private static final String BLOCKS_FORMAT_PATTERN = "#.##";
  private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat(BLOCKS_FORMAT_PATTERN);

  private final SpeedListener speedListener;

  @Override
  public String getKey(MessageRepository messageRepository, boolean shownIngame) {
    return MESSAGE_REPOSITORY.find("module-speed");
  }

  @Override
  public String getValue(MessageRepository messageRepository, boolean shownIngame) {
    // Example: a speed of 5.678 becomes "5.68" before the suffix is appended.
    return DECIMAL_FORMAT
        .format(speedListener.getSpeed()) + MESSAGE_REPOSITORY.find("module-speed-format");
  }

  @Override
  public String getDisplayName(MessageRepository messageRepository) {
    return MESSAGE_REPOSITORY.find("module-speed");
  }

  @Override
  public ModuleCategory getCategory() {
    return DefaultModuleCategories.PVP;
  }

  @Inject
  public SpeedModule(SpeedListener speedListener) {
    this.speedListener = speedListener;
  }
}
