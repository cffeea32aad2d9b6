/*
 * Session data: an authlib GameProfile plus token and session type strings.
 */
package net.lanbevel.api.minecraft;

import com.mojang.authlib.GameProfile;

public interface ISession
{
    GameProfile getSessionProfile();
    String getSessionToken();
    String getSessionType();
}
