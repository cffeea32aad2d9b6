// Stand-in for Mojang's LogUtils (logging helpers), host program: only what the mod names.
package com.mojang.logging;

import java.util.function.Supplier;

public class LogUtils {
  public static Object defer(Supplier<Object> result) {
    return new Object() {
      @Override
      public String toString() {
        return String.valueOf(result.get());
      }
    };
  }
}
