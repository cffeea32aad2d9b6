// Stand-in for Minecraft's class_1277 (a simple inventory), host program: only what the mod names.
package net.minecraft;

public class class_1277 implements class_1263 {
  private final class_1799[] stacks;
  public class_1277(class_1799... stacks) { this.stacks = stacks; }
  @Override
  public int method_5439() { return stacks.length; }
  @Override
  public class_1799 method_5438(int slot) { return stacks[slot]; }
}
