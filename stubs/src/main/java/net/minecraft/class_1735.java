// Stand-in for Minecraft's class_1735 (a screen handler slot), host program: only what the mod names.
package net.minecraft;

public class class_1735 {
  private final class_1263 inventory;
  private final int index;
  public class_1735(class_1263 inventory, int index, int x, int y) { this.inventory = inventory; this.index = index; }
  public class_1799 method_7677() { return inventory.method_5438(index); }
  public boolean method_7681() { return method_7677() != null && !method_7677().method_7960(); }
}
