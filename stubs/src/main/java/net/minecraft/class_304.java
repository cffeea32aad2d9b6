// Stand-in for Minecraft's class_304 (a key binding), host program: only what the mod names.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_304 {
  /** The binding of each key, as the keyboard handler sets them pressed. */
  private static final Map<class_3675.class_306, class_304> BY_KEY = new HashMap<>();
  private final String field_1659;
  private final class_3675.class_306 field_1654;
  private class_3675.class_306 field_1655;
  private final String field_1660;
  private boolean pressed;
  public class_304(String translationKey, int code, String category) {
    this.field_1660 = translationKey;
    this.field_1654 = this.field_1655 = class_3675.method_15985(code, -1);
    this.field_1659 = category;
    BY_KEY.put(field_1655, this);
  }
  public static void method_1416(class_3675.class_306 key, boolean pressed) {
    class_304 binding = BY_KEY.get(key);
    if (binding != null) {
      binding.pressed = pressed;
    }
  }
  public boolean method_1434() { return pressed; }
}
