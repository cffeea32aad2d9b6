// Stand-in for Minecraft's class_4184 (the camera), host program: only what the mod names.
package net.minecraft;

import org.joml.Quaternionf;

public class class_4184 {
  private class_243 field_18712;
  public class_243 method_19326() { return null; }
  public Quaternionf method_23767() { return null; }
}
