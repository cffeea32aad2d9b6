// Stand-in for Minecraft's class_1068 (the default skins), host program: only what the mod names.
package net.minecraft;

import java.util.UUID;

public class class_1068 {
  public static class_8685 method_4648(UUID uuid) {
    return new class_8685(new class_2960("textures/entity/player/wide/steve.png"), null, null,
        class_8685.class_7920.field_41123);
  }
}
