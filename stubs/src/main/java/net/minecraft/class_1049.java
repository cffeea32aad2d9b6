// Stand-in for Minecraft's class_1049 (a texture loaded from a resource), host program: only what the mod names.
package net.minecraft;

import java.io.IOException;

public class class_1049 extends class_1044 {
  protected class_2960 field_5224;
  public class_1049(class_2960 location) { this.field_5224 = location; }
  public void method_4625(class_3300 manager) throws IOException { load(manager); }
  public void load(class_3300 manager) throws IOException {}
}
