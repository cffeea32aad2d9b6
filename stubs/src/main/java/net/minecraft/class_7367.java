// Stand-in for Minecraft's class_7367 (an input supplier), host program: only what the mod names.
package net.minecraft;

import java.io.IOException;

public interface class_7367<T> {
  T get() throws IOException;
}
