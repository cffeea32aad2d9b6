// Stand-in for Minecraft's class_5619 (the entity renderers), host program: only what the mod names.
package net.minecraft;

import java.util.Map;

public class class_5619 {
  public static Map<class_1299<?>, class_897<?>> method_32176(class_5617.class_5618 context) { return Map.of(); }
  /** The player renderers, one for each kind of skin model, as the game builds them. */
  public static Map<class_8685.class_7920, class_897<? extends class_1657>> method_32177(class_5617.class_5618 context) {
    return Map.of(class_8685.class_7920.field_41123, new class_1007(context, false),
        class_8685.class_7920.field_41122, new class_1007(context, true));
  }
}
