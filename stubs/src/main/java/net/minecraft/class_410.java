// Stand-in for Minecraft's class_410 (a yes/no confirm screen), host program: only what the mod names.
package net.minecraft;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;

public class class_410 extends class_437 {
  public class_410(BooleanConsumer callback, class_2561 title, class_2561 message) { super(title); }
}
