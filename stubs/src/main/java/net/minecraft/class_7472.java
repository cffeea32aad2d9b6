// Stand-in for Minecraft's class_7472 (the command execution packet), host program: only what the mod names.
package net.minecraft;

import java.time.Instant;

public class class_7472 implements class_2596 {
  private final String command;
  public class_7472(String command, Instant timestamp, long salt, class_7450 argumentSignatures, Object acknowledgment) { this.command = command; }
  public String comp_808() { return command; }
}
