// Stand-in for Minecraft's class_320, host program: only what the mod names.
package net.minecraft;

import java.util.UUID;

public class class_320 {
  public enum class_321 {
  }
  private String field_1983;
  private class_320.class_321 field_1984;
  public UUID method_44717() { return null; }
  public String method_1676() { return null; }
}
