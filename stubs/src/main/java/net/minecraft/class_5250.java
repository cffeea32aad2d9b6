// Stand-in for Minecraft's class_5250, host program: only what the mod names.
package net.minecraft;

import java.util.List;

public class class_5250 implements class_2561 {
  private List<class_2561> field_39006;
  private class_2583 field_39007;
  public String toString() { return null; }
  public List<class_2561> method_10855() { return null; }
}
