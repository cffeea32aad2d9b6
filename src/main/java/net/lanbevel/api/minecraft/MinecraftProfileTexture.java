package net.lanbevel.api.minecraft;

import java.util.Map;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * A texture of a player's profile: its url and metadata (such as "model" for the skin's arm
 * width).
 */
@RequiredArgsConstructor
public class MinecraftProfileTexture {

  @Getter
  private final String url;
  private final Map<String, String> metadata;

  /**
   * The metadata value, or null when the texture has none for the key.
   */
  public String getMetadata(String key) {
    return this.metadata == null ? null : this.metadata.get(key);
  }

  public enum Type {
    SKIN,
    CAPE,
    ELYTRA
  }
}
