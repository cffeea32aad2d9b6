// Stand-in for Minecraft's class_2558 (a click event), host program: only what the mod names.
package net.minecraft;

public class class_2558 {
  public enum class_2559 {
    field_11745, field_11746;
  }
  private final class_2558.class_2559 action;
  private final String value;
  public class_2558(class_2558.class_2559 action, String value) { this.action = action; this.value = value; }
  public class_2558.class_2559 method_10845() { return action; }
  public String method_10844() { return value; }
}
