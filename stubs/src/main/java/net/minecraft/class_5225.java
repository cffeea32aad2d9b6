// Stand-in for Minecraft's class_5225 (the text handler), host program: only what the mod names.
package net.minecraft;

public class class_5225 {
  public class_2583 method_30876(class_5481 text, int x) { return null; }
}
