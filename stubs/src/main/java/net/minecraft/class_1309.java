// Stand-in for Minecraft's class_1309 (a living entity), host program: only what the mod names.
package net.minecraft;

import java.util.Collection;
import java.util.List;

public abstract class class_1309 extends class_1297 {
  public int field_6235;
  public float field_6283;
  public float field_6220;
  public float field_6241;
  public float field_6259;
  public float field_6039;
  public boolean field_6252;
  protected class_1309(class_1299<? extends class_1309> type, class_1937 world) { super(type, world); }
  /** Nothing is worn: each slot holds the empty stack. */
  public net.minecraft.class_1799 method_6118(net.minecraft.class_1304 slot) { return class_1799.field_8037; }
  public boolean method_6059(net.minecraft.class_1291 effect) { return false; }
  public net.minecraft.class_1799 method_5998(net.minecraft.class_1268 hand) { return null; }
  public class_1268 method_6058() { return null; }
  public int method_6014() { return 0; }
  public class_1306 method_6068() { return null; }
  public class_1799 method_6079() { return null; }
  public Collection<class_1293> method_6026() { return List.of(); }
  public boolean method_6113() { return false; }
  public class_2350 method_18401() { return null; }
}
