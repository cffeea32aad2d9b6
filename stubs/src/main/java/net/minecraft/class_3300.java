// Stand-in for Minecraft's class_3300 (a resource manager), host program: only what the mod names.
package net.minecraft;

import java.util.Optional;

public interface class_3300 {
  default Optional<class_3298> method_14486(class_2960 id) { return Optional.empty(); }
}
