// Stand-in for Minecraft's class_2703 (the player list packet), host program: only what the mod names.
package net.minecraft;

import java.util.EnumSet;
import java.util.List;

public class class_2703 {
  public enum class_5893 {
  }
  public EnumSet<class_2703.class_5893> method_46327() { return EnumSet.noneOf(class_2703.class_5893.class); }
  public List<Object> method_46329() { return List.of(); }
}
