/*
 * Resolves a player's skin on a background thread and hands the result to a callback, caching
 * resolved skins per profile UUID. A cached skin skips both the profile fetch and the skin lookup.
 * A freshly resolved skin is stored only when its path differs from the one class_1068.method_4648
 * gives for that UUID.
 */
package net.lanbevel.mod.version_specific.minecraft;

import com.google.inject.Singleton;
import com.mojang.authlib.GameProfile;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import net.minecraft.class_1068;
import net.minecraft.class_310;
import net.minecraft.class_8685;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.minecraft.MinecraftProfileTexture;
import net.lanbevel.api.minecraft.MinecraftTextureProvider;

@Singleton
public class DefaultMinecraftTextureProvider implements MinecraftTextureProvider {

    /**
     * Read and written from the worker threads started in loadProfileTextures; a ConcurrentHashMap
     * allows those concurrent puts and gets.
     */
    private final Map<UUID, class_8685> cachedSkins;

    public DefaultMinecraftTextureProvider() {
        this.cachedSkins = new ConcurrentHashMap<>();
    }

    @Override
    public void loadProfileTextures(
            GameProfile profile, TextureAvailableCallback textureAvailableCallback) {

        // Each call starts its own single-thread executor, so the callback runs on that worker
        // thread, not on the caller's.
        Executors.newSingleThreadExecutor().execute(() -> {
            class_8685 foundCached = this.cachedSkins.getOrDefault(profile.getId(), null);
            // On a cache hit the given profile is kept. Otherwise fetchProfile(id, true) supplies
            // a filled profile, and the given one is used when that returns null.
            GameProfile newProfile = foundCached != null ? profile : Optional.ofNullable(class_310.method_1551()
                    .method_1495().fetchProfile(profile.getId(), true))
                    .map(result -> result.profile()).orElse(profile);
            class_8685 playerSkin = foundCached != null ? foundCached :
                    class_310.method_1551().method_1582().method_52858(newProfile).get();

            // Stores only newly resolved skins whose profile has a "textures" property and whose
            // path differs from the class_1068.method_4648 path for the UUID. When the paths match
            // nothing is cached, so the next call repeats the lookup.
            if (foundCached == null && newProfile.getProperties().containsKey("textures") &&
                    !class_1068.method_4648(profile.getId()).comp_1626().method_12832()
                            .equals(playerSkin.comp_1626().method_12832())) {
                this.cachedSkins.put(profile.getId(), playerSkin);
            }

            // The callback always receives type SKIN, with the texture's namespace and path, the
            // comp_1911 value, and "model" metadata.
            textureAvailableCallback.textureAvailable(
                    MinecraftProfileTexture.Type.SKIN,
                    new ResourceLocation(
                            playerSkin.comp_1626().method_12836(),
                            playerSkin.comp_1626().method_12832()),
                    new MinecraftProfileTexture(playerSkin.comp_1911(),
                                                new HashMap<String, String>() {{
                                                    put("model", playerSkin.comp_1629().method_52856());

                                                }})
            );
        });
    }

    private MinecraftProfileTexture.Type fromMojangType(
            com.mojang.authlib.minecraft.MinecraftProfileTexture.Type type) {
        // CAPE and ELYTRA map directly; every other type, including SKIN, becomes SKIN.
        switch (type) {
            case CAPE:
                return MinecraftProfileTexture.Type.CAPE;
            case ELYTRA:
                return MinecraftProfileTexture.Type.ELYTRA;
            default:
                return MinecraftProfileTexture.Type.SKIN;
        }
    }

    private MinecraftProfileTexture fromMojangTexture(
            com.mojang.authlib.minecraft.MinecraftProfileTexture profileTexture) {
        // Copies the URL and only the "model" metadata entry, leaving the map empty when that
        // entry is absent.
        Map<String, String> metadata = new HashMap<>();
        if (profileTexture.getMetadata("model") != null) {
            metadata.put("model", profileTexture.getMetadata("model"));
        }
        return new MinecraftProfileTexture(profileTexture.getUrl(), metadata);
    }

}
