package net.lanbevel.teamspeak.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The client query's text form: words are split by spaces, entries by pipes, and values escape
 * backslash, slash, space, pipe and the control characters with a backslash.
 */
public class TeamspeakStringUtil {

  private static final String PLAIN = "\\/ |\u0007\b\f\n\r\t\u000B";
  private static final String ESCAPED = "\\/spabfnrtv";

  public String encode(String value) {
    StringBuilder builder = new StringBuilder();
    for (char c : value.toCharArray()) {
      int index = PLAIN.indexOf(c);
      if (index == -1) {
        builder.append(c);
      } else {
        builder.append('\\').append(ESCAPED.charAt(index));
      }
    }
    return builder.toString();
  }

  public String decode(String value) {
    StringBuilder builder = new StringBuilder();
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      if (c == '\\' && i + 1 < value.length()) {
        char escaped = value.charAt(++i);
        int index = ESCAPED.indexOf(escaped);
        builder.append(index == -1 ? escaped : PLAIN.charAt(index));
      } else {
        builder.append(c);
      }
    }
    return builder.toString();
  }

  /**
   * Parses one entry, e.g. "error id=0 msg=ok". A word without "=" (like the event name) is kept
   * as a key with an empty value.
   */
  public PropertyMap parseMessage(String message) {
    Map<String, String> properties = new LinkedHashMap<>();
    for (String word : message.split(" ")) {
      if (word.isEmpty()) continue;
      int separator = word.indexOf('=');
      if (separator == -1) {
        properties.put(word, "");
      } else {
        properties.put(word.substring(0, separator), decode(word.substring(separator + 1)));
      }
    }
    return new PropertyMap(properties);
  }
}
