/*
 * Holds frame-animation settings and works out which frame to show. getIndex(entity) feeds the
 * entity's age and the client's partial ticks into getIndex(ticks, partial), which wraps the time
 * over one cycle of frames * frameTickDelay ticks and divides by the delay.
 */
package net.lanbevel.mod.model;

import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.entity.IEntity;
import net.lanbevel.mod.LanbeVel;

public class ModelAnimation {

    public boolean enabled = false;
    public int frames;
    public int frameTickDelay;
    public String shared;

    public ModelAnimation() {
    }

    public ModelAnimation(boolean enabled, int frames, int frameTickDelay, String shared) {
        this.enabled = enabled;
        this.frames = frames;
        this.frameTickDelay = frameTickDelay;
        this.shared = shared;
    }

    /**
     * Resolved once, when the class is initialised, so the injector must be ready before
     * ModelAnimation is first used.
     */
    private static final IMinecraft MINECRAFT = LanbeVel.getInjector().getInstance(IMinecraft.class);

    public int getIndex(IEntity entity) {
        return getIndex(entity.getEntityAgeInTicks(), MINECRAFT.getMcPartialTicks());
    }

    public int getIndex(float ticks, float partial) {
        // Example: 4 frames with a delay of 5 give a 20-tick cycle; ticks 33 plus partial 0.5 wrap
        // to 13.5, and 13.5 / 5 gives index 2. If frames or the delay is 0, the modulo yields NaN,
        // which casts to index 0.
        float totalDuration = frameTickDelay * frames;
        float tick = (ticks + partial) % totalDuration;
        int index = (int) (tick / frameTickDelay);
        int regularMaxIndex = frames - 1;
        if (index > regularMaxIndex) {
            // Mirror indices past the last frame back into range
            index -= (index - regularMaxIndex) * 2;
        }
        return index;
    }
}
