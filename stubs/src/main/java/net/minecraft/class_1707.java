// Stand-in for Minecraft's class_1707 (the generic container screen handler), host program: only what the mod names.
package net.minecraft;

import java.util.List;

public class class_1707 {
  public List<class_1799> method_7602() { return List.of(); }
  public class_1263 method_7629() { return null; }
}
