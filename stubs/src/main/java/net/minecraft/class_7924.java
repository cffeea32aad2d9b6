// Stand-in for Minecraft's class_7924 (the registry keys), host program: only what the mod names.
package net.minecraft;

public class class_7924 {
  public static final class_5321<class_2378<class_1959>> field_41236 = new class_5321<>(new class_2960("worldgen/biome"));
}
