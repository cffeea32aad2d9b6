// Stand-in for Minecraft's class_4597 (a vertex consumer provider), host program: only what the mod names.
package net.minecraft;

public interface class_4597 {
  public static class class_4598 implements class_4597 {
    /** The buffer that takes a layer's vertices; the stand-in's buffers draw nothing. */
    private final class_287 buffer = new class_287();
    public class_4588 getBuffer(class_1921 layer) { return buffer; }
    public void method_22993() {}
  }
  default class_4588 getBuffer(class_1921 layer) { return null; }
  public static class_4597.class_4598 method_22991(class_287 buffer) { return new class_4598(); }
}
