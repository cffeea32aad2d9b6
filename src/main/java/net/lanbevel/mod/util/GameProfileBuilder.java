package net.lanbevel.mod.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

/**
 * Builds a player's profile with its signed properties (the skin "textures") from the Mojang
 * session server.
 */
public class GameProfileBuilder {

  private static final String PROFILE_URL =
      "https://sessionserver.mojang.com/session/minecraft/profile/%s?unsigned=false";

  /**
   * Blocks for the lookup; when it fails the profile has the id, no name and no properties.
   */
  public static GameProfile fetch(UUID uuid) {
    try {
      JsonObject json = JsonParser.parseString(
          SimpleJavaHttp.get(String.format(PROFILE_URL, UUIDFetcher.undashed(uuid)))).getAsJsonObject();
      GameProfile profile = new GameProfile(uuid, json.get("name").getAsString());
      if (json.has("properties")) {
        for (JsonElement element : json.getAsJsonArray("properties")) {
          JsonObject property = element.getAsJsonObject();
          String name = property.get("name").getAsString();
          profile.getProperties().put(name, new Property(name,
              property.get("value").getAsString(),
              property.has("signature") ? property.get("signature").getAsString() : null));
        }
      }
      return profile;
    } catch (IOException | RuntimeException e) {
      return new GameProfile(uuid, null);
    }
  }

  public static CompletableFuture<GameProfile> fetchAsync(UUID uuid) {
    return CompletableFuture.supplyAsync(() -> fetch(uuid));
  }
}
