/*
 * Horizontal alignment choices, each carrying its translation message key, plus a parser that
 * turns typed alignment words into keys.
 */
package net.lanbevel.api.module.position;

public enum ModuleAlignment {
  AUTO("module-alignment-auto"),
  LEFT("module-alignment-left"),
  RIGHT("module-alignment-right");

  private final String messageKey;

  /**
   * Matching ignores case, and LINKS and RECHTS are accepted alongside LEFT and RIGHT. BOTH maps
   * to a key no constant owns, and unknown text comes back unchanged. A null argument throws on
   * the first equalsIgnoreCase call.
   */
  public static String parseI18n(String text) {
    if (text.equalsIgnoreCase("LEFT") || (text.equalsIgnoreCase("LINKS"))) {
      return ModuleAlignment.LEFT.getMessageKey();
    } else if (text.equalsIgnoreCase("RIGHT") || (text.equalsIgnoreCase("RECHTS"))) {
      return ModuleAlignment.RIGHT.getMessageKey();
    } else if (text.equalsIgnoreCase("BOTH")) {
      return "module-alignment-both";
    } else if (text.equalsIgnoreCase("AUTO")) {
      return ModuleAlignment.AUTO.getMessageKey();
    }

    return text;
  }

  ModuleAlignment(String messageKey) {
    this.messageKey = messageKey;
  }

  public String getMessageKey() {
    return messageKey;
  }
}
