// Stand-in for Minecraft's class_638 (the client world), host program: only what the mod names.
package net.minecraft;

import java.util.List;

public class class_638 extends class_1937 {
  private List<class_742> field_18226;
  public class_6880<class_1959> method_23753(class_2338 pos) { return null; }
  public class_5321<class_1937> method_27983() { return null; }
  public class_5455 method_30349() { return null; }
  public class_269 method_8428() { return null; }
  public class_1297 method_8469(int id) { return null; }
  public long method_8510() { return 0; }
  public void method_8486(double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch, boolean useDistance) {}
  public void method_2945(int entityId, class_1297.class_5529 removalReason) {}
}
