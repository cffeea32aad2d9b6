// Stand-in for Minecraft's class_641 (the server list), host program: only what the mod names.
package net.minecraft;

import java.util.List;

public class class_641 {
  private List<class_642> field_3749;
}
