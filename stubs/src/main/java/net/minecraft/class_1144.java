// Stand-in for Minecraft's class_1144 (the sound manager), host program: only what the mod names.
package net.minecraft;

import java.util.Collection;
import java.util.List;

public class class_1144 {
  public void method_4879() {}
  public Collection<class_2960> method_4864() { return List.of(); }
  public void method_4873(class_1113 sound) {}
}
