// Stand-in for Minecraft's class_7172, host program: only what the mod names.
package net.minecraft;

public class class_7172<T> {
  public T method_41753() { return null; }
  public void method_41748(T value) {}
}
