// Stand-in for Minecraft's class_1060, host program: only what the mod names.
package net.minecraft;

import java.util.Map;

public class class_1060 {
  private Map<class_2960, class_1044> field_5286;
}
