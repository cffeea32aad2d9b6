// Stand-in for Minecraft's class_4185, host program: only what the mod names.
package net.minecraft;

public class class_4185 extends class_4264 {
  public interface class_4241 {
  }
  public interface class_7841 {
  }
}
