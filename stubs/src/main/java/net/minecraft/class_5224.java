// Stand-in for Minecraft's class_5224 (a character visitor), host program: only what the mod names.
package net.minecraft;

public interface class_5224 {
  public boolean accept(int index, class_2583 style, int codePoint);
}
