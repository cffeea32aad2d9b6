// Stand-in for Minecraft's class_583 (an entity model), host program: only what the mod names.
package net.minecraft;

import java.util.function.Function;

public abstract class class_583<T extends class_1297> extends class_3879 {
  protected class_583(Function<class_2960, class_1921> layerFactory) { super(layerFactory); }
}
