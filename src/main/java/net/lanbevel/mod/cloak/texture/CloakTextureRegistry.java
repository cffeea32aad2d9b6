/*
 * Maps resource paths to one shared CloakTexture per cloak name. A path in the "lanbevel" domain
 * that contains cloaks/<name>/<frame> yields the name, and the first lookup of a name gets an
 * instance from the injector. Parsed names are cached per path. CloakTexture.delete calls
 * removeCloak, so a later lookup of that name builds a new instance.
 */
package net.lanbevel.mod.cloak.texture;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.lanbevel.mod.LanbeVel;

public class CloakTextureRegistry {
  /**
   * Both groups are greedy and find() matches anywhere, so "textures/cloaks/a/b/1.png" yields
   * group 1 "a/b".
   */
  private static final Pattern CLOAK_LOCATION_PATTERN = Pattern.compile("cloaks/(.*)/(.*)");
  private static final Map<String, String> CLOAK_NAMES_BY_PATHS = new HashMap<>();
  private static final Map<String, CloakTexture> CLOAKS = new HashMap<>();

  public static Optional<CloakTexture> getCloakTexture(String resourceDomain, String resourcePath) {
    return getCloakName(resourceDomain, resourcePath)
        .map(
            cloakName ->
                CLOAKS.computeIfAbsent(
                    cloakName,
                    key -> LanbeVel.getInjector().getInstance(CloakTexture.class)));
  }

  private static Optional<String> getCloakName(String resourceDomain, String resourcePath) {
    if (!resourceDomain.equals("lanbevel")) return Optional.empty();
    if (CLOAK_NAMES_BY_PATHS.containsKey(resourcePath)) {
      return Optional.of(CLOAK_NAMES_BY_PATHS.get(resourcePath));
    }

    Matcher matcher = CLOAK_LOCATION_PATTERN.matcher(resourcePath);
    if (!matcher.find()) {
      return Optional.empty();
    }

    String cloakName = matcher.group(1);
    // Only matching paths are cached; a non-matching path reruns the regex on every call.
    CLOAK_NAMES_BY_PATHS.put(resourcePath, cloakName);
    return Optional.of(cloakName);
  }

  public static void removeCloak(CloakTexture cloakTexture) {
    // removeIf drops every name mapped to this instance, not just the first one.
    CLOAKS.entrySet().removeIf(entry -> cloakTexture.equals(entry.getValue()));
  }
}
