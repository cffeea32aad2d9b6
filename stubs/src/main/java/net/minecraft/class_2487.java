// Stand-in for Minecraft's class_2487 (an NBT compound), host program: only what the mod names.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/** Named elements; a missing compound or string reads as an empty one, as in the game. */
public class class_2487 implements class_2520 {
  private final Map<String, class_2520> entries = new LinkedHashMap<>();
  public boolean method_10545(String key) { return entries.containsKey(key); }
  public int method_10550(String key) { return entries.get(key) instanceof class_2497 number ? number.method_10701() : 0; }
  public void method_10569(String key, int value) { entries.put(key, class_2497.method_23247(value)); }
  public class_2487 method_10562(String key) { return entries.get(key) instanceof class_2487 compound ? compound : new class_2487(); }
  public String method_10558(String key) { return entries.get(key) instanceof class_2519 string ? string.method_10714() : ""; }
  public class_2499 method_10554(String key, int type) { return entries.get(key) instanceof class_2499 list ? list : new class_2499(); }
  public boolean method_10573(String key, int type) { return false; }
  public class_2520 method_10580(String key) { return entries.get(key); }
  public Set<String> method_10541() { return entries.keySet(); }
  public class_2520 method_10566(String key, class_2520 element) { return entries.put(key, element); }
  public void method_10582(String key, String value) { entries.put(key, class_2519.method_23256(value)); }
  @Override
  public String toString() {
    return entries.entrySet().stream().map(entry -> entry.getKey() + ":" + entry.getValue())
        .collect(Collectors.joining(",", "{", "}"));
  }
}
