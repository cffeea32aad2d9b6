/*
 * Lists four tab-list display modes, each holding the message key that getMessageKey returns. The
 * two text modes build a colored name prefix from trusted and scammer flags, and a static helper
 * picks an icon texture for the same flags.
 */
package net.lanbevel.mod.config;

import net.lanbevel.api.graphics.ResourceLocation;

public enum TablistDisplay implements DefaultConfigurableEnum {

  ICON("tablist-display-icon"),
  FULL_TEXT("tablist-display-full-text"),
  SHORT_TEXT("tablist-display-short-text"),
  DISABLED("tablist-display-disabled");

  private final String messageKey;

  TablistDisplay(String messageKey) {
    this.messageKey = messageKey;
  }

  public boolean isText() {
    return this == FULL_TEXT || this == SHORT_TEXT;
  }

  /**
   * ICON and DISABLED give an empty string. SHORT_TEXT with both flags gives "§r §8| §r§a§lT§r §8|
   * §r§c§lS ": the trusted part comes first, then the scammer part, then one trailing space, which
   * is added only when some flag is set.
   */
  public String getPrefix(boolean trusted, boolean scammer) {
    if (!isText()) return "";

    StringBuilder prefix = new StringBuilder();
    boolean fullText = this == FULL_TEXT;
    if (trusted) {
      prefix
          .append("§r §8| §r")
          .append(fullText ? "§a§lTrusted" : "§a§lT");
    }
    if (scammer) {
      prefix
          .append("§r §8| §r")
          .append(fullText ? "§c§lScammer" : "§c§lS");
    }
    if (scammer || trusted) {
      prefix.append(" ");
    }
    return prefix.toString();
  }

  /**
   * Ignores the mode. The combined case is tested first so that both flags never fall through to a
   * single-flag icon. With neither flag it returns null.
   */
  public static ResourceLocation getIcon(boolean trusted, boolean scammer) {
    ResourceLocation icon = null;
    if (scammer && trusted) {
      icon = new ResourceLocation("lanbevel:textures/icons/trusted_scammer.png");
    } else if (trusted) {
      icon = new ResourceLocation("lanbevel:textures/icons/trusted.png");
    } else if (scammer) {
      icon = new ResourceLocation("lanbevel:textures/icons/scammer.png");
    }
    return icon;
  }

  @Override
  public String getMessageKey() {
    return messageKey;
  }
}
