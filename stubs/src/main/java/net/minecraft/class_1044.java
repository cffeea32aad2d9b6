// Stand-in for Minecraft's class_1044 (a texture), host program: only what the mod names.
package net.minecraft;

import java.io.IOException;

public abstract class class_1044 {
  protected int field_5204 = -1;
  public int method_4624() { return field_5204; }
  public void method_4625(class_3300 manager) throws IOException {}
}
