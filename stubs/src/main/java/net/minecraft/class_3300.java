// Stand-in for Minecraft's class_3300, host program: only what the mod names.
package net.minecraft;

import java.io.IOException;

public interface class_3300 {
  default class_3298 method_14486(class_2960 id) throws IOException { return null; }
}
