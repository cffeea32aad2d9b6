// Stand-in for Minecraft's class_1068 (the default skins), host program: only what the mod names.
package net.minecraft;

import java.util.UUID;

public class class_1068 {
  public static class_8685 method_4648(UUID uuid) { return null; }
}
