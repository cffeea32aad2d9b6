package net.lanbevel.api.color;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Color;

import org.junit.jupiter.api.Test;

class ColorRulesTest {

  @Test
  void alternateCodesBecomeSectionCodesOnlyBeforeValidCodes() {
    assertEquals("§cRed §lbold & more &z", ModColor.translateAlternateColorCodes('&',
        "&cRed &Lbold & more &z"));
  }

  @Test
  void colourNamesAreLookedUpIgnoringCase() {
    assertEquals(ModColor.DARK_RED, ModColor.getByName("dark_red"));
    assertEquals("§4", ModColor.getByName("DARK_RED").toString());
    assertNull(ModColor.getByName("#FF0000"));
  }

  @Test
  void stripColorRemovesEveryCode() {
    assertEquals("Steve [VIP]", ChatColor.stripColor("§aSteve §7[§6§lVIP§7]§r"));
    assertNull(ChatColor.stripColor(null));
  }

  @Test
  void pingColourFollowsTheResponseTime() {
    assertEquals('a', PingColor.resolveColorByResponseTime(149).getColorCharacter());
    assertEquals('e', PingColor.resolveColorByResponseTime(150).getColorCharacter());
    assertEquals('6', PingColor.resolveColorByResponseTime(599).getColorCharacter());
    assertEquals('c', PingColor.resolveColorByResponseTime(999).getColorCharacter());
    assertEquals('4', PingColor.resolveColorByResponseTime(5000).getColorCharacter());
  }

  @Test
  void configColourKeepsAlpha() {
    Color color = new Color(10, 20, 30, 40);

    assertEquals(color, ModConfigColor.fromColor(color).original());
  }
}
