// Stand-in for Minecraft's class_3965 (a block hit result), host program: only what the mod names.
package net.minecraft;

public class class_3965 extends class_239 {
  public class_2338 method_17777() { return null; }
}
