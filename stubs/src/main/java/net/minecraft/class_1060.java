// Stand-in for Minecraft's class_1060 (the texture manager), host program: only what the mod names.
package net.minecraft;

import java.util.Map;

public class class_1060 {
  private Map<class_2960, class_1044> field_5286;
  public void method_22813(class_2960 id) {}
  public void method_4616(class_2960 id, class_1044 texture) {}
  public class_2960 method_4617(String prefix, class_1043 texture) { return null; }
  public class_1044 method_4619(class_2960 id) { return null; }
  public class_1044 method_34590(class_2960 id, class_1044 fallback) { return null; }
  public class_1044 method_4615(class_2960 id) { release(id); return null; }
  public void release(class_2960 id) {}
}
