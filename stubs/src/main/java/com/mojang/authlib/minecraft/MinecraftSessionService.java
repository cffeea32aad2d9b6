// Stand-in for Mojang authlib's MinecraftSessionService (joins servers, fetches profiles), host program: only what the mod names.
package com.mojang.authlib.minecraft;

import com.mojang.authlib.exceptions.AuthenticationException;
import com.mojang.authlib.yggdrasil.ProfileResult;
import java.util.UUID;

public interface MinecraftSessionService {
  void joinServer(UUID profileId, String authenticationToken, String serverId)
      throws AuthenticationException;

  ProfileResult fetchProfile(UUID profileId, boolean requireSecure);
}
