// Stand-in for Minecraft's class_1802 (the items), host program: only what the mod names.
package net.minecraft;

public class class_1802 {
  public static class_1792 field_8107;
  public static class_1792 field_8377;
  public static class_1792 field_8399;
  public static class_1792 field_8408;
  public static class_1792 field_8556;
  public static class_1792 field_8802;
  public static final class_1792 field_8162 = method_7990("air", new class_1792());
  public static final class_1792 field_8833 = method_7990("elytra", new class_1792());
  public static final class_1792 field_8204 = method_7990("filled_map", new class_1806());
  public static final class_1792 field_8575 = method_7990("player_head", new class_1792());
  public static final class_1792 field_8477 = method_7990("diamond", new class_1792());

  private static class_1792 method_7990(String id, class_1792 item) {
    class_7923.ITEM_IDS.put(item, new class_2960(id));
    return item;
  }
}
