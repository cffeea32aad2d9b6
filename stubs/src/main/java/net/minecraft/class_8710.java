// Stand-in for Minecraft's class_8710 (a custom payload), host program: only what the mod names.
package net.minecraft;

public interface class_8710 {
  public void method_53028(class_2540 buf);
  public class_2960 comp_1678();
}
