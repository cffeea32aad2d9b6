package net.lanbevel.teamspeak;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.lanbevel.teamspeak.util.PropertyMap;
import net.lanbevel.teamspeak.util.TeamspeakStringUtil;

import org.junit.jupiter.api.Test;

class TeamspeakStringUtilTest {

  private final TeamspeakStringUtil util = new TeamspeakStringUtil();

  @Test
  void escapesAndParsesBack() {
    String value = "a b|c/d\\e\n\t\r\u000B\f\u0007\b";
    String encoded = util.encode(value);
    assertEquals("a\\sb\\pc\\/d\\\\e\\n\\t\\r\\v\\f\\a\\b", encoded);

    PropertyMap map = util.parseMessage("notifytextmessage msg=" + encoded + " id=3");
    assertEquals(value, map.getString("msg"));
    assertEquals(3, map.getInt("id"));
    assertEquals("", map.getString("notifytextmessage"));
  }
}
