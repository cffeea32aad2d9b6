/*
 * Holds one account's user id, username, access token, game profile and login type, with Lombok
 * generating accessors, equals, builder and an all-fields constructor.
 */
package net.lanbevel.mod.account;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

@Data
@Builder
@AllArgsConstructor
public class MinecraftAccount {
  private String mojangUserId;
  private String mojangUsername;
  private String accessToken;
  private GameProfile gameProfile;
  private Type type;

  /**
   * Id, username and token are left blank, so only the given UUID and type carry data, and the
   * profile name is "unknown".
   */
  public static MinecraftAccount fromUUID(Type type, UUID uuid){
    return new MinecraftAccount("", "", "", new GameProfile(uuid, "unknown"), type);
  }

  public static MinecraftAccount empty(){
    return new MinecraftAccount("", "", "", new GameProfile(UUID.randomUUID(), null), Type.MOJANG);
  }

  public enum Type {
    MOJANG("Mojang"),
    XBOX("Xbox");

    private final String name;

    @Override
    public String toString() {
      return this.name;
    }

    Type(String name) {
      this.name = name;
    }
  }
}
