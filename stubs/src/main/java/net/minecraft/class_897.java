// Stand-in for Minecraft's class_897, host program: only what the mod names.
package net.minecraft;

public abstract class class_897<T extends class_1297> {
  public int method_24088(T entity, float partialTicks) { return 0; }
  protected class_897(class_5617.class_5618 context) {}
  protected class_898 field_4676;
  public class_327 method_3932() { return null; }
}
