/*
 * Shows today's date as one key/value line in the layout chosen by the dateFormat setting. The
 * setting's enumFormatMethod points at formatDateFormat, so each option is labelled by its
 * pattern. getValue formats a new Date with the selected pattern whenever it is called.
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

public class DateModule extends SimpleKeyValueModule {

  @ModuleSetting(
      displayName = "module-date-format",
      enumFormatMethod = "formatDateFormat"
  )
  private DateFormat dateFormat = DateFormat.EUROPE_WITHOUT_YEAR;

  @Override
  public String getKey(MessageRepository messageRepository, boolean shownIngame) {
    return messageRepository.find("module-date");
  }

  @Override
  public String getValue(MessageRepository messageRepository, boolean shownIngame) {
    return dateFormat.getFormat().format(new Date());
  }

  @Override
  public String getDisplayName(MessageRepository messageRepository) {
    return messageRepository.find("module-date");
  }

  @Override
  public ModuleCategory getCategory() {
    return DefaultModuleCategories.GENERAL;
  }

  /**
   * The setting annotation names this method as a string; it returns the pattern text, such as
   * MM/dd/yyyy, for the option label.
   */
  private String formatDateFormat(DateFormat clockFormat) {
    return clockFormat.getFormat().toPattern();
  }

  @Inject
  public DateModule() {
  }

  /**
   * The European patterns put the day first and separate with dots, while the US patterns put the
   * month first and separate with slashes. The pattern yy keeps two year digits and yyyy keeps
   * four.
   */
  public enum DateFormat {
    EUROPE_WITHOUT_YEAR(new SimpleDateFormat("dd.MM")),
    EUROPE_LONG_YEAR(new SimpleDateFormat("dd.MM.yyyy")),
    EUROPE_SHORT_YEAR(new SimpleDateFormat("dd.MM.yy")),
    US_WITHOUT_YEAR(new SimpleDateFormat("MM/dd")),
    US_LONG_YEAR(new SimpleDateFormat("MM/dd/yyyy")),
    US_SHORT_YEAR(new SimpleDateFormat("MM/dd/yy"));

    @Getter
    private final SimpleDateFormat format;

    DateFormat(SimpleDateFormat format) {
      this.format = format;
    }
  }
}
