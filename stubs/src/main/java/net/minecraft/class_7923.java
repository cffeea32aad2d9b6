// Stand-in for Minecraft's class_7923 (the built-in registries), host program: only what the mod names.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_7923 {
  static final Map<class_1792, class_2960> ITEM_IDS = new HashMap<>();
  /** The items, under the ids that class_1802 registers them with. */
  public static final class_2378<class_1792> field_41178 = new class_2378<>() {
    @Override
    public class_2960 method_10221(class_1792 item) { return ITEM_IDS.get(item); }
  };
}
