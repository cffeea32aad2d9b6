// Stand-in for Minecraft's class_2739 (the entity tracker update packet), host program: only what the mod names.
package net.minecraft;

import java.util.List;

public class class_2739 {
  private List<class_2945.class_7834<?>> comp_1128;
  public int comp_1127() { return 0; }
}
