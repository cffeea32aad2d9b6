// Stand-in for Minecraft's class_269 (a scoreboard), host program: only what the mod names.
package net.minecraft;

import java.util.Collection;
import java.util.List;

public class class_269 {
  public Collection<class_9011> method_1184(class_266 objective) { return List.of(); }
  public class_268 method_1164(String playerName) { return null; }
  public class_266 method_1189(class_8646 slot) { return null; }
  public class_9014 method_1180(class_9015 holder, class_266 objective) { return null; }
}
