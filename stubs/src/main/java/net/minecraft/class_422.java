// Stand-in for Minecraft's class_422 (the add/edit server screen), host program: only what the mod names.
package net.minecraft;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;

public class class_422 extends class_437 {
  public class_422(class_437 parent, BooleanConsumer callback, class_642 server) { super(null); }
}
