/*
 * Shows the current wall-clock time as one key/value line, formatted by whichever ClockFormat the
 * user picks. The clockFormat field is exposed as a module setting. Its enumFormatMethod names
 * formatClockFormat, so each option is listed by its pattern text. getValue formats a fresh Date
 * with the chosen pattern on each call.
 */
package net.lanbevel.mod.module.info;

import com.google.inject.Inject;

import java.text.SimpleDateFormat;
import java.util.Date;

import lombok.Getter;
import net.lanbevel.api.module.category.DefaultModuleCategories;
import net.lanbevel.api.module.category.ModuleCategory;
import net.lanbevel.api.module.config.ModuleSetting;
import net.lanbevel.api.module.text.SimpleKeyValueModule;
import net.lanbevel.mod.message.MessageRepository;

public class ClockModule extends SimpleKeyValueModule {

  @ModuleSetting(
      displayName = "module-clock-format",
      enumFormatMethod = "formatClockFormat"
  )
  private ClockFormat clockFormat = ClockFormat.EUROPE_SECONDS;

  @Override
  public String getKey(MessageRepository messageRepository, boolean shownIngame) {
    return messageRepository.find("module-clock");
  }

  @Override
  public String getValue(MessageRepository messageRepository, boolean shownIngame) {
    return clockFormat.getFormat().format(new Date());
  }

  @Override
  public String getDisplayName(MessageRepository messageRepository) {
    return messageRepository.find("module-clock");
  }

  @Override
  public ModuleCategory getCategory() {
    return DefaultModuleCategories.GENERAL;
  }

  /**
   * The setting annotation refers to this method by its name as a string, so a rename must be made
   * in both places; it returns the raw pattern, e.g. HH:mm.
   */
  private String formatClockFormat(ClockFormat clockFormat) {
    return clockFormat.getFormat().toPattern();
  }

  @Inject
  public ClockModule() {
  }

  /**
   * Each constant holds one SimpleDateFormat instance, and every use of that constant shares it.
   */
  public enum ClockFormat {
    EUROPE_SECONDS(new SimpleDateFormat("HH:mm:ss")),
    EUROPE_WITHOUT_SECONDS(new SimpleDateFormat("HH:mm")),
    UK_SECONDS(new SimpleDateFormat("hh:mm aa")),
    UK_WITHOUT_SECONDS(new SimpleDateFormat("hh:mm:ss aa"));

    @Getter
    private final SimpleDateFormat format;

    ClockFormat(SimpleDateFormat format) {
      this.format = format;
    }
  }
}
