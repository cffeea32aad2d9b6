/*
 * Loads a GameProfile's textures and reports each one through a callback.
 */
package net.lanbevel.api.minecraft;

import com.mojang.authlib.GameProfile;

import net.lanbevel.api.graphics.ResourceLocation;

public interface MinecraftTextureProvider
{
    void loadProfileTextures(GameProfile gameProfile, TextureAvailableCallback textureAvailableCallback);

    /**
     * Receives the texture type, its ResourceLocation and the profile texture data.
     */
    interface TextureAvailableCallback {

        void textureAvailable(MinecraftProfileTexture.Type type, ResourceLocation resourceLocation, MinecraftProfileTexture
            minecraftProfileTexture);
    }
}
