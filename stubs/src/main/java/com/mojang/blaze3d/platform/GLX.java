// Stand-in for Mojang blaze3d's GLX (GL/system helpers), host program: only what the mod names.
package com.mojang.blaze3d.platform;

import java.util.function.Consumer;

public class GLX {
  public static String _getCpuInfo() {
    return System.getProperty("os.arch");
  }

  public static <T> T make(T object, Consumer<T> initializer) {
    initializer.accept(object);
    return object;
  }
}
