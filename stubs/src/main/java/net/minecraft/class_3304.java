// Stand-in for Minecraft's class_3304, host program: only what the mod names.
package net.minecraft;

import org.slf4j.Logger;
import java.util.List;

public class class_3304 implements class_3300 {
  private class_6860 field_36391;
  private static Logger field_14295;
  private class_3264 field_14294;
  private List<class_3302> field_17935;
}
