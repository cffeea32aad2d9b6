// Stand-in for Minecraft's class_2945 (the entity data tracker), host program: only what the mod names.
package net.minecraft;

public class class_2945 {
  public static class class_7834<T> {
    private T comp_1117;
    public int comp_1115() { return 0; }
    public T comp_1117() { return comp_1117; }
  }
}
