/*
 * Queues the texture binding for every font whose renderer loaded, skipping those that failed; the
 * static flag makes later calls do nothing.
 */
package net.lanbevel.mod.font;

import java.util.Arrays;
import java.util.Objects;

public class FontInitializer {

  private static boolean isInitialized = false;

  public static void onModInit() {
    if (!isInitialized) {
      Arrays.stream(Fonts.values())
          .map(Fonts::renderer)
          .filter(Objects::nonNull)
          .forEach(FontRenderer::loadTexture);
      isInitialized = true;
    }
  }
}
