// Stand-in for Minecraft's class_2487 (an NBT compound), host program: only what the mod names.
package net.minecraft;

public class class_2487 {
  public boolean method_10545(String key) { return false; }
  public int method_10550(String key) { return 0; }
  public class_2487 method_10562(String key) { return null; }
  public String method_10558(String key) { return null; }
  public boolean method_10573(String key, int type) { return false; }
  public class_2520 method_10580(String key) { return null; }
}
