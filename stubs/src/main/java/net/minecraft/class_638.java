// Stand-in for Minecraft's class_638, host program: only what the mod names.
package net.minecraft;

import java.util.List;

public class class_638 extends class_1937 {
  private List<class_742> field_18226;
}
