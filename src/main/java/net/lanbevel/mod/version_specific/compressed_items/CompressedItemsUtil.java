/*
 * Helps show item counts: formats numbers with dot grouping, orders count maps from largest to
 * smallest, and splits a count into DKs, stacks and loose items as colored text. Mouse, draw
 * helper and config are fetched from LanbeVel on the first getter call and then cached in fields.
 */
package net.lanbevel.mod.version_specific.compressed_items;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.input.Mouse;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.config.ModConfig;

public class CompressedItemsUtil {

  private Mouse mouse;
  private IDrawHelper drawHelper;
  private ModConfig modConfig;

  public IDrawHelper getDrawHelper() {
    if (this.drawHelper == null) {
      this.drawHelper = LanbeVel.getInstance().getDrawHelper();
    }
    return this.drawHelper;
  }

  public Mouse getMouse() {
    if (this.mouse == null) {
      this.mouse = LanbeVel.getInjector().getInstance(Mouse.class);
    }

    return this.mouse;
  }

  public ModConfig getModConfig() {
    if (this.modConfig == null) {
      this.modConfig = LanbeVel.getInjector().getInstance(ModConfig.class);
    }
    return this.modConfig;
  }

  public String format(long amount) {
    DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
    symbols.setGroupingSeparator('.');
    // Groups digits in threes with '.', so 1234567 prints as 1.234.567; a long never shows a
    // fraction part.
    DecimalFormat formatter = new DecimalFormat("###,###.##", symbols);
    return formatter.format(amount);
  }

  public Map<String, Long> sortDesc(Map<String, Long> map) {
    List<Map.Entry<String, Long>> list = new ArrayList<>(map.entrySet());
    // Compares o2 to o1 for descending values; List.sort is stable, so equal counts keep the input
    // order, and the LinkedHashMap below keeps this order. A null value throws
    // NullPointerException.
    list.sort((o1, o2) -> o2.getValue().compareTo(o1.getValue()));

    Map<String, Long> sortedMap = new LinkedHashMap<>();
    for (Map.Entry<String, Long> entry : list) {
      sortedMap.put(entry.getKey(), entry.getValue());
    }

    return sortedMap;
  }

  public String getTotalDoubleChestsFormatted(long currentAmount, long maxStackSize) {
    // One DK is maxStackSize*9*6 items, and maxStackSize must not be zero or this division throws
    // ArithmeticException. With stack size 64 and 5000 items: 5000/3456 gives 1 DK, the rest 1544
    // gives 24 stacks and 8 items.
    long dks = currentAmount / (maxStackSize * 9 * 6);
    if (dks == 0) {
      long stacks = currentAmount / maxStackSize;
      if (stacks == 0) {
        return "§a"
            + format(0)
            + " §fDKs §a"
            + format(0)
            + " §fStacks §a"
            + format(currentAmount)
            + " §fItems";
      } else {
        long items = currentAmount - (stacks * maxStackSize);
        // With stack size 1, every count under one DK is shown as loose items instead of stacks.
        if (maxStackSize == 1)
          return "§a"
              + format(0)
              + " §fDKs §a"
              + format(0)
              + " §fStacks §a"
              + format(currentAmount)
              + " §fItems";
        return "§a"
            + format(0)
            + " §fDKs §a"
            + format(stacks)
            + " §fStacks §a"
            + format(items)
            + " §fItems";
      }
    } else {
      long rest = currentAmount - (dks * maxStackSize * 9 * 6);
      long stacks = rest / maxStackSize;
      long items = rest - (stacks * maxStackSize);
      return "§a" + format(dks) + " §fDKs §a" + format(stacks) + " §fStacks §a" + format(items) + " §fItems";
    }
  }
}
