// Stand-in for Minecraft's class_7172 (a simple option holding one value), host program: only what the mod names.
package net.minecraft;

public class class_7172<T> {
  private T value;

  public class_7172(T value) {
    this.value = value;
  }

  public T method_41753() {
    return value;
  }

  public void method_41748(T value) {
    this.value = value;
  }
}
