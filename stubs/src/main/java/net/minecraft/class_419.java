// Stand-in for Minecraft's class_419 (the disconnected screen), host program: only what the mod names.
package net.minecraft;

public class class_419 {
  private class_437 field_2456;
  private class_2561 field_2457;
}
