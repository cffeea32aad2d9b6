package net.lanbevel.mod.util;

import java.util.regex.Pattern;

public class Patterns {

  /**
   * A local part, "@", and a domain of dot-separated labels ending in a label of two or more
   * letters; used with matches(), so the whole text must fit.
   */
  public static final Pattern EMAIL_PATTERN = Pattern.compile(
      "[A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+)*"
          + "@(?:[A-Za-z0-9](?:[A-Za-z0-9-]*[A-Za-z0-9])?\\.)+[A-Za-z]{2,}");
}
