// Stand-in for Minecraft's class_898, host program: only what the mod names.
package net.minecraft;

import java.util.Map;

public class class_898 {
  private class_918 field_27759;
  private class_5599 field_27760;
  private class_327 field_4689;
  public Map<class_1299<?>, class_897<?>> field_4696;
  private Map<class_8685.class_7920, class_897<? extends class_1657>> field_4687;
}
