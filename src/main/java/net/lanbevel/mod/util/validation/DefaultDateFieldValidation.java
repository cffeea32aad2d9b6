package net.lanbevel.mod.util.validation;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;

/**
 * A date typed as "dd.MM.yyyy" that exists in the calendar.
 */
public class DefaultDateFieldValidation implements IValidation {

  private static final DateTimeFormatter FORMAT =
      DateTimeFormatter.ofPattern("dd.MM.uuuu").withResolverStyle(ResolverStyle.STRICT);

  private final String input;

  public DefaultDateFieldValidation(String input) {
    this.input = input;
  }

  @Override
  public boolean containsValidPattern() {
    try {
      LocalDate.parse(this.input, FORMAT);
      return true;
    } catch (DateTimeParseException | NullPointerException e) {
      return false;
    }
  }
}
