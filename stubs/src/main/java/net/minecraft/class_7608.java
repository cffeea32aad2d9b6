// Stand-in for Minecraft's class_7608 (a signed message body), host program: only what the mod names.
package net.minecraft;

import java.time.Instant;

public class class_7608 {
  public class_7608(String content, Instant timestamp, long salt, Object lastSeenMessages) {}
}
