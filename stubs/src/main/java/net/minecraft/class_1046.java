// Stand-in for Minecraft's class_1046 (a skin texture downloaded from a URL), host program: only what the mod names.
package net.minecraft;

public class class_1046 extends class_1044 {
  private void loadCallback(class_1011 image) {}
}
