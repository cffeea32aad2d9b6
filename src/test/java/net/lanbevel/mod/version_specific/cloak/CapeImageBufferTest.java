package net.lanbevel.mod.version_specific.cloak;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.class_1011;
import net.minecraft.class_2960;

import org.junit.jupiter.api.Test;

class CapeImageBufferTest {

  private final CapeImageBuffer buffer =
      new CapeImageBuffer(location -> {}, new class_2960("capeof/steve"));

  private static String size(class_1011 image) {
    return image.method_4307() + "x" + image.method_4323();
  }

  @Test
  void standardCapeKeepsItsCanvas() {
    assertEquals("64x32", size(buffer.parseCape(new class_1011(64, 32, true))));
  }

  @Test
  void canvasDoublesUntilItCoversTheImage() {
    assertEquals("128x64", size(buffer.parseCape(new class_1011(100, 40, true))));
  }
}
