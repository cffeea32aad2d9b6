// Stand-in for Minecraft's class_6861 (the lifecycled resource manager implementation), host program: only what the mod names.
package net.minecraft;

import java.util.List;

public class class_6861 implements class_6860 {
  public class_6861(class_3264 type, List<class_3262> packs) {}
}
