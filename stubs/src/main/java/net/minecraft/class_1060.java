// Stand-in for Minecraft's class_1060 (the texture manager), host program: only what the mod names.
package net.minecraft;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class class_1060 {
  private final Map<class_2960, class_1044> field_5286 = new HashMap<>();
  private final Map<String, Integer> dynamicIds = new HashMap<>();
  public void method_22813(class_2960 id) {}
  /** Loads the texture and keeps it under the id; one that fails to load is not kept. */
  public void method_4616(class_2960 id, class_1044 texture) {
    try {
      texture.method_4625(class_310.method_1551().method_1478());
      field_5286.put(id, texture);
    } catch (IOException e) {
      System.err.println("Failed to load texture " + id + ": " + e);
    }
  }
  public class_2960 method_4617(String prefix, class_1043 texture) {
    class_2960 id = new class_2960("dynamic/" + prefix + "_" + dynamicIds.merge(prefix, 1, Integer::sum));
    method_4616(id, texture);
    return id;
  }
  public class_1044 method_4619(class_2960 id) {
    if (!field_5286.containsKey(id)) {
      method_4616(id, new class_1049(id));
    }
    return field_5286.get(id);
  }
  public class_1044 method_34590(class_2960 id, class_1044 fallback) { return field_5286.getOrDefault(id, fallback); }
  public class_1044 method_4615(class_2960 id) { release(id); return null; }
  public void release(class_2960 id) {}
}
