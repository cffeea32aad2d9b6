// Stand-in for Mojang authlib's YggdrasilAuthenticationService (Mojang's sign-in service), host program: only what the mod names; it accepts every join, and the server joined decides.
package com.mojang.authlib.yggdrasil;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftSessionService;
import java.net.Proxy;
import java.util.UUID;

public class YggdrasilAuthenticationService {
  public YggdrasilAuthenticationService(Proxy proxy) {
  }

  public MinecraftSessionService createMinecraftSessionService() {
    return new MinecraftSessionService() {
      @Override
      public void joinServer(UUID profileId, String authenticationToken, String serverId) {}

      @Override
      public ProfileResult fetchProfile(UUID profileId, boolean requireSecure) {
        return new ProfileResult(new GameProfile(profileId, null));
      }
    };
  }
}
