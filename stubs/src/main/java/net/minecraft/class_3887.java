// Stand-in for Minecraft's class_3887, host program: only what the mod names.
package net.minecraft;

public abstract class class_3887<T extends class_1297, M extends class_583<T>> {
  public class_3887(class_3883<T, M> context) {}
  public M method_17165() { return null; }
}
