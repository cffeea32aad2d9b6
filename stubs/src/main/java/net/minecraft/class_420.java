// Stand-in for Minecraft's class_420 (the direct connect screen), host program: only what the mod names.
package net.minecraft;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;

public class class_420 extends class_437 {
  private class_342 field_2463;
  private class_437 field_21790;
  public class_420() { super(null); }
  public class_420(class_437 parent, BooleanConsumer callback, class_642 server) { super(null); this.field_21790 = parent; }
  protected void init() {}
  public void removed() {}
  public void render(class_332 context, int mouseX, int mouseY, float delta) {}
}
