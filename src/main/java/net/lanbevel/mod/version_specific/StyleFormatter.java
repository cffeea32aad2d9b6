/*
 * Turns a class_2583 style into a string of §-prefixed format codes.
 */
package net.lanbevel.mod.version_specific;

import net.minecraft.class_2583;
import net.lanbevel.api.color.ModColor;

public class StyleFormatter {

  public static String formatStyle(class_2583 style) {
    StringBuilder formatBuilder = new StringBuilder();
    // §r always comes first, so a style with nothing set still yields "§r". For example, a style
    // with no color where only method_10984 is true produces "§r§l".
    formatBuilder.append("§r");
    if (style.method_10973() != null) {
      // The color's method_27721 name is looked up in ModColor. A name with no matching ModColor
      // adds no color code, and the remaining flags are still appended.
      ModColor modColor = ModColor.getByName(style.method_10973().method_27721());
      if (modColor != null) {
        formatBuilder.append(modColor.toString());
      }
    }
    // Each flag is checked independently in a fixed order, so several can be combined; if all five
    // are true, the result ends in "§l§n§o§m§k".
    if (style.method_10984()) {
      formatBuilder.append("§l");
    }
    if (style.method_10965()) {
      formatBuilder.append("§n");
    }

    if (style.method_10966()) {
      formatBuilder.append("§o");
    }

    if (style.method_10986()) {
      formatBuilder.append("§m");
    }

    if (style.method_10987()) {
      formatBuilder.append("§k");
    }
    return formatBuilder.toString();
  }
}
