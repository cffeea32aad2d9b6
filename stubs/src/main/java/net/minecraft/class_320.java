// Stand-in for Minecraft's class_320 (the signed-in user's session), host program: only what the mod names.
package net.minecraft;

import java.util.Optional;
import java.util.UUID;

public class class_320 {
  public enum class_321 {
  }

  private final String username;
  private final UUID uuid;
  private String field_1983;
  private class_320.class_321 field_1984;

  public class_320(String username, UUID uuid, String accessToken, Optional<String> xuid,
      Optional<String> clientId, class_320.class_321 accountType) {
    this.username = username;
    this.uuid = uuid;
    this.field_1983 = accessToken;
    this.field_1984 = accountType;
  }

  public UUID method_44717() {
    return uuid;
  }

  public String method_1676() {
    return username;
  }

  public class_320.class_321 method_35718() {
    return field_1984;
  }
}
