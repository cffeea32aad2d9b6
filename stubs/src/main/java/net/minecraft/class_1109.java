// Stand-in for Minecraft's class_1109 (a positioned sound), host program: only what the mod names.
package net.minecraft;

public class class_1109 implements class_1113 {
  public static class_1109 method_4757(class_3414 sound, float pitch, float volume) { return null; }
  public static class_1109 method_47978(class_3414 sound, float pitch) { return null; }
}
