// Stand-in for Minecraft's class_7644 (a signed argument list), host program: only what the mod names.
package net.minecraft;

import com.mojang.brigadier.ParseResults;

public class class_7644 {
  public static class_7644 method_45043(ParseResults<?> parseResults) { return null; }
}
