// Stand-in for Minecraft's class_1661 (the player inventory), host program: only what the mod names.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1661 {
  public List<class_1799> field_7547 = new ArrayList<>();
  public class_1799 method_7372(int slot) { return null; }
  public class_1799 method_7391() { return null; }
}
