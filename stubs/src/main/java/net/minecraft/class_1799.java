// Stand-in for Minecraft's class_1799 (an item stack), host program: only what the mod names.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1799 {
  /** The empty stack: what a slot with nothing in it holds. */
  public static final class_1799 field_8037 = new class_1799(class_1802.field_8162);
  private final class_1792 item;
  private int count = 1;
  private class_2487 nbt;
  public class_1799(class_1792 item) { this.item = item; }
  public boolean method_7960() { return this == field_8037 || item == class_1802.field_8162 || count <= 0; }
  public int method_7936() { return 0; }
  public class_2487 method_7911(String key) { return nbt != null && nbt.method_10580(key) instanceof class_2487 sub ? sub : null; }
  public class_2487 method_7969() { return nbt; }
  public void method_7959(String key, class_2520 element) {
    if (nbt == null) {
      nbt = new class_2487();
    }
    nbt.method_10566(key, element);
  }
  public int method_7919() { return 0; }
  public boolean method_7986() { return false; }
  public int method_7914() { return item.method_7882(); }
  public float method_7965() { return 0.0F; }
  public class_1839 method_7976() { return null; }
  public class_1792 method_7909() { return item; }
  public void method_7939(int count) { this.count = count; }
  public int method_7947() { return count; }
  public boolean method_31574(class_1792 item) { return this.item == item; }
  public List<class_2561> method_7950(class_1657 player, class_1836 context) { return getTooltipLines(player, context); }
  public class_2561 method_7964() { return item.method_7864(this); }
  public List<class_2561> getTooltipLines(class_1657 player, class_1836 context) { return new ArrayList<>(List.of(method_7964())); }
}
