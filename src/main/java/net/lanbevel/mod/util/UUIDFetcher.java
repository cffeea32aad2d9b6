package net.lanbevel.mod.util;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.UUID;

/**
 * Looks up player ids and names at the Mojang profile API.
 */
public class UUIDFetcher {

  private static final String UUID_URL = "https://api.mojang.com/users/profiles/minecraft/";
  private static final String NAME_URL = "https://sessionserver.mojang.com/session/minecraft/profile/";

  /**
   * The id of the player with the name; null when there is none or the lookup fails.
   */
  public static UUID getUUID(String name) {
    try {
      JsonObject profile = JsonParser.parseString(SimpleJavaHttp.get(UUID_URL + name)).getAsJsonObject();
      return fromUndashed(profile.get("id").getAsString());
    } catch (IOException | RuntimeException e) {
      return null;
    }
  }

  /**
   * The current name of the player; null when there is none or the lookup fails.
   */
  public static String getName(UUID uuid) {
    try {
      JsonObject profile = JsonParser.parseString(
          SimpleJavaHttp.get(NAME_URL + undashed(uuid))).getAsJsonObject();
      return profile.get("name").getAsString();
    } catch (IOException | RuntimeException e) {
      return null;
    }
  }

  static String undashed(UUID uuid) {
    return uuid.toString().replace("-", "");
  }

  /**
   * Reads an id written as 32 hex digits without dashes.
   */
  static UUID fromUndashed(String id) {
    return UUID.fromString(id.replaceFirst(
        "(\\p{XDigit}{8})(\\p{XDigit}{4})(\\p{XDigit}{4})(\\p{XDigit}{4})(\\p{XDigit}+)",
        "$1-$2-$3-$4-$5"));
  }
}
