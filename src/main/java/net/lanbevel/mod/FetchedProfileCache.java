/*
 * Keeps one static mutable HashMap from UUID to GameProfile that any code may read or change.
 */
package net.lanbevel.mod;

import com.mojang.authlib.GameProfile;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FetchedProfileCache {

  public static final Map<UUID, GameProfile> cache = new HashMap<>();
}
