// Stand-in for Mojang authlib's ProfileResult (a fetched profile), host program: only what the mod names.
package com.mojang.authlib.yggdrasil;

import com.mojang.authlib.GameProfile;

public record ProfileResult(GameProfile profile) {
}
