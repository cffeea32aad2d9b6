package net.lanbevel.api.color;

import java.util.regex.Pattern;

/**
 * Helpers for texts with '§' colour and format codes.
 */
public final class ChatColor {

  private static final Pattern CODE_PATTERN = Pattern.compile("(?i)§[0-9A-FK-ORX]");

  private ChatColor() {
  }

  /**
   * The text without its colour and format codes; null stays null.
   */
  public static String stripColor(String text) {
    return text == null ? null : CODE_PATTERN.matcher(text).replaceAll("");
  }
}
