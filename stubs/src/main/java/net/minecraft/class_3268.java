// Stand-in for Minecraft's class_3268 (resource metadata), host program: only what the mod names.
package net.minecraft;

import java.util.Optional;

public class class_3268 {
  public <T> Optional<T> method_43041(class_3270<T> reader) { return Optional.empty(); }
}
