// Stand-in for Minecraft's class_1937 (a world), host program: only what the mod names.
package net.minecraft;

import java.util.List;

public abstract class class_1937 {
  private final java.util.Map<String, class_22> mapStates = new java.util.HashMap<>();
  public class_22 method_17891(String id) { return mapStates.get(id); }
  public void method_17890(String id, class_22 state) { mapStates.put(id, state); }
  public class_2586 method_8321(class_2338 blockPos) { return null; }
  public List<? extends class_1657> method_18456() { return List.of(); }
  public boolean method_8477(class_2338 pos) { return false; }
  public abstract class_269 method_8428();
}
