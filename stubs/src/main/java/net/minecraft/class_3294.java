// Stand-in for Minecraft's class_3294 (the fallback resource manager), host program: only what the mod names.
package net.minecraft;

public class class_3294 {
  private static class_2960 getMetadataLocation(class_2960 id) { return id; }
}
