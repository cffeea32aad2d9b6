// Stand-in for Minecraft's class_1792 (an item), host program: only what the mod names.
package net.minecraft;

public class class_1792 {
  public String method_7876() {
    class_2960 id = class_7923.field_41178.method_10221(this);
    return "item." + id.method_12836() + "." + id.method_12832();
  }
  /** The most of this item a stack holds: 64, as for every item the game's items do not set otherwise. */
  public int method_7882() { return 64; }
  public class_2561 method_7864(class_1799 stack) { return class_2561.method_43469(method_7876()); }
}
