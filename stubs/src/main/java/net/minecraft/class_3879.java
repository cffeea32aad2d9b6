// Stand-in for Minecraft's class_3879 (a model), host program: only what the mod names.
package net.minecraft;

import java.util.function.Function;

public abstract class class_3879 {
  protected final Function<class_2960, class_1921> field_21343;
  public class_3879(Function<class_2960, class_1921> layerFactory) { this.field_21343 = layerFactory; }
}
