// Stand-in for Minecraft's class_1799, host program: only what the mod names.
package net.minecraft;

public class class_1799 {
  public boolean method_7960() { return false; }
  public class_1792 method_7909() { return null; }
  public int method_7936() { return 0; }
  public class_2487 method_7911(String key) { return null; }
  public class_2487 method_7969() { return null; }
  public int method_7919() { return 0; }
  public boolean method_7986() { return false; }
  public int method_7914() { return 0; }
  public int method_7947() { return 0; }
}
