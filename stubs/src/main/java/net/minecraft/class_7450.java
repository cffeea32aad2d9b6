// Stand-in for Minecraft's class_7450 (the argument signature map), host program: only what the mod names.
package net.minecraft;

import java.util.function.Function;

public class class_7450 {
  public static class_7450 method_44797(class_7644 arguments, Function<String, class_7469> signer) { return null; }
}
