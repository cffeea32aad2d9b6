package net.lanbevel.mod.module.info;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class RamModuleTest {
  private static final long MB = 1024L * 1024L;

  @Test
  void showsThePercentAndTheMegabytesInUse() {
    assertEquals("25% 512/2048MB", RamModule.format(512 * MB, 2048 * MB));
    assertEquals("0% 0/0MB", RamModule.format(0, 0), "an unknown limit gives no percent");
  }
}
