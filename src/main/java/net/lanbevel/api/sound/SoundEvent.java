/*
 * Immutable holder for the ResourceLocation that identifies a sound, used by positional
 * SoundHandler playback.
 */
package net.lanbevel.api.sound;

import net.lanbevel.api.graphics.ResourceLocation;

public class SoundEvent {
    private final ResourceLocation resourceLocation;

    public ResourceLocation getResourceLocation() { return resourceLocation; }

    public SoundEvent(ResourceLocation resourceLocation) {
        this.resourceLocation = resourceLocation;
    }
}
