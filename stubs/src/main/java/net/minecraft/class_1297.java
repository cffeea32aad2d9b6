// Stand-in for Minecraft's class_1297 (an entity), host program: only what the mod names.
package net.minecraft;

import java.util.List;
import java.util.UUID;

public abstract class class_1297 {
  public enum class_5529 {
    field_26999;
  }
  private class_243 field_18276 = new class_243(0, 0, 0);
  private class_243 field_22467 = new class_243(0, 0, 0);
  public double field_6038;
  public double field_5971;
  public double field_5989;
  public float field_5982;
  private float field_6031;
  private float field_5965;
  public float field_6004;
  public int field_6012;
  protected boolean field_5952;
  private int field_5956;
  private int field_5986;
  public float field_5973;
  public double field_6014;
  public double field_6036;
  public double field_5969;
  protected boolean field_6000;
  public class_1297(class_1299<?> type, class_1937 world) {}
  public boolean method_5767() { return false; }
  public boolean method_5624() { return false; }
  public float method_5751() { return 0.0F; }
  public boolean method_5756(class_1657 player) { return false; }
  public class_239 method_5745(double maxDistance, float tickDelta, boolean includeFluids) { return null; }
  public void method_5641(double x, double y, double z, float yaw, float pitch) {}
  public void method_18382() {}
  public class_2561 method_5476() { return null; }
  public class_2561 method_5477() { return null; }
  public float method_17682() { return 0.0F; }
  public boolean method_18276() { return false; }
  public class_243 method_19538() { return field_22467; }
  public boolean method_21751() { return false; }
  public double method_23317() { return field_22467.field_1352; }
  public double method_23318() { return field_22467.field_1351; }
  public double method_23321() { return field_22467.field_1350; }
  public UUID method_5667() { return null; }
  public String method_5820() { return null; }
  public class_2338 method_23312() { return null; }
  public class_2338 method_24515() { return null; }
  public class_1937 method_5770() { return null; }
  public class_270 method_5781() { return null; }
  public int method_5669() { return 0; }
  public int method_5748() { return 0; }
  public double method_5649(double x, double y, double z) { return 0.0; }
  public boolean method_5777(class_6862<class_3611> fluidTag) { return false; }
  public List<class_1297> method_5685() { return List.of(); }
  public float method_36454() { return field_6031; }
  /** The yaw and pitch the entity looks at, between its last tick's and this tick's. */
  public float method_5705(float tickDelta) { return class_3532.method_16439(tickDelta, field_5982, field_6031); }
  public float method_5695(float tickDelta) { return class_3532.method_16439(tickDelta, field_6004, field_5965); }
  public boolean method_5869() { return false; }
  public boolean isCurrentlyGlowing() { return false; }
}
