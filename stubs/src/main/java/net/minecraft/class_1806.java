// Stand-in for Minecraft's class_1806 (the filled map item), host program: only what the mod names.
package net.minecraft;

public class class_1806 extends class_1792 {
  public static class_22 method_8001(class_1799 map, class_1937 world) {
    Integer id = method_8003(map);
    return id == null ? null : world.method_17891(method_17440(id));
  }
  public static Integer method_8003(class_1799 stack) {
    class_2487 nbt = stack.method_7969();
    return nbt != null && nbt.method_10545("map") ? nbt.method_10550("map") : null;
  }
  public static String method_17440(int id) { return "map_" + id; }
}
