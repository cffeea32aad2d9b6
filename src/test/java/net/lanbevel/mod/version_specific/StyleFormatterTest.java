package net.lanbevel.mod.version_specific;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.class_2583;

import org.junit.jupiter.api.Test;

class StyleFormatterTest {

  @Test
  void plainStyleIsOnlyAReset() {
    assertEquals("§r", StyleFormatter.formatStyle(class_2583.field_24360));
  }

  @Test
  void italicFollowsTheReset() {
    assertEquals("§r§o", StyleFormatter.formatStyle(class_2583.field_24360.method_10978(true)));
  }
}
