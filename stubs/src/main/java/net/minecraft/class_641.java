// Stand-in for Minecraft's class_641 (the server list), host program: only what the mod names.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Keeps the entries in memory: load and save touch no file; the mod reads back through get/size. */
public class class_641 {
  private final List<class_642> field_3749 = new ArrayList<>();
  public class_641(class_310 client) {}
  public void method_2981() {}
  public void method_2987() {}
  public class_642 method_2982(int index) { return field_3749.get(index); }
  public void method_2983(class_642 info) { field_3749.remove(info); }
  public void method_2988(class_642 info, boolean hidden) { field_3749.add(info); }
  public int method_2984() { return field_3749.size(); }
  public void method_2985(int index1, int index2) {
    class_642 info = field_3749.get(index1);
    field_3749.set(index1, field_3749.get(index2));
    field_3749.set(index2, info);
  }
}
