// Stand-in for Mojang authlib's MinecraftProfileTexture (a skin/cape URL with metadata), host program: only what the mod names.
package com.mojang.authlib.minecraft;

import java.util.Map;

public class MinecraftProfileTexture {
  public enum Type {
    SKIN,
    CAPE,
    ELYTRA
  }

  private final String url;
  private final Map<String, String> metadata;

  public MinecraftProfileTexture(String url, Map<String, String> metadata) {
    this.url = url;
    this.metadata = metadata;
  }

  public String getUrl() {
    return url;
  }

  public String getMetadata(String key) {
    return metadata == null ? null : metadata.get(key);
  }
}
