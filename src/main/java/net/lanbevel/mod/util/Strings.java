/*
 * Static string helpers: a literal case-insensitive search, a character count, and shortening of a
 * three-part host name to its parent domain after dropping a port.
 */
package net.lanbevel.mod.util;

import com.google.common.net.InternetDomainName;

import java.util.regex.Pattern;

import net.lanbevel.mod.LanbeVel;

public final class Strings {

  private Strings() {
  }

  public static boolean containsIgnoreCase(String source, String destination) {
    // An empty source counts as containing anything; otherwise the destination is quoted so regex
    // characters match literally.
    if (source.isEmpty()) {
      return true;
    }
    return Pattern.compile(Pattern.quote(destination), Pattern.CASE_INSENSITIVE)
        .matcher(source)
        .find();
  }

  public static long countCharacterCountInString(String source, char character) {
    return source.chars()
        .filter(sourceCharacter -> sourceCharacter == character)
        .count();
  }

  public static String shortDomainName(String source) {
    // Only names with exactly two dots are changed, such as mc.host.net:25565; others are returned
    // as given.
    if (countCharacterCountInString(source, '.') != 2) {
      return source;
    }

    if(source.contains(":")) {
      String[] arguments = source.split(":");
      if(arguments.length != 2) {
        return source;
      }
      source = arguments[0];
    }

    if (LanbeVel.getInstance().getMinecraftVersion().newerGLVersion()) {
      if(source.contains(":")) {
        source = source.split(":")[0];
      }
      return source;
    }

    try {
      InternetDomainName domainName = InternetDomainName.from(source);
      // Guava drops the leftmost label, so mc.host.net becomes host.net; any exception returns the
      // input.
      return domainName.parent().toString();
    } catch (Exception ex) {
      return source;
    }
  }
}
