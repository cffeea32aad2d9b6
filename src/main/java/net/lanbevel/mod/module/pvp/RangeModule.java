/*
 * Shows the last attack range from the shared RangeListener with at most two decimals and a
 * localised suffix. Ten seconds after the last counted hit, the stored range is set back to 0 so
 * an old value stops showing.
 */
package net.lanbevel.mod.module.pvp;

import com.google.inject.Inject;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import net.lanbevel.api.module.category.DefaultModuleCategories;
import net.lanbevel.api.module.category.ModuleCategory;
import net.lanbevel.api.module.text.SimpleKeyValueModule;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;

public class RangeModule extends SimpleKeyValueModule {
  private static final String BLOCKS_FORMAT_PATTERN = "#.##";
  /**
   * The pattern drops trailing zeros: 3.14159 becomes "3.14", 3.0 becomes "3" and 0 becomes "0".
   */
  private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat(BLOCKS_FORMAT_PATTERN);
  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector()
      .getInstance(MessageRepository.class);
  private final RangeListener rangeListener;

  @Override
  public String getKey(MessageRepository messageRepository, boolean shownIngame) {
    return MESSAGE_REPOSITORY.find("module-range");
  }

  @Override
  public String getValue(MessageRepository messageRepository, boolean shownIngame) {
    // Example: with the last hit at 5000 ms, a read at 15001 ms gives 5001, which is greater than
    // 5000, so the range is reset.
    if (System.currentTimeMillis()
        - TimeUnit.SECONDS.toMillis(10) > rangeListener.getLastHit()) {
      rangeListener.setLastRange(0D);
    }

    return DECIMAL_FORMAT
        .format(rangeListener.getLastRange()) + MESSAGE_REPOSITORY.find("module-range-format");
  }

  @Override
  public String getDisplayName(MessageRepository messageRepository) {
    return MESSAGE_REPOSITORY.find("module-range");
  }

  @Override
  public ModuleCategory getCategory() {
    return DefaultModuleCategories.PVP;
  }

  @Inject
  public RangeModule(RangeListener rangeListener) {
    this.rangeListener = rangeListener;
  }
}
