// Stand-in for Minecraft's class_5348, host program: only what the mod names.
package net.minecraft;

public interface class_5348 {
  public interface class_5245<T> {
  }
  public interface class_5246<T> {
  }
}
