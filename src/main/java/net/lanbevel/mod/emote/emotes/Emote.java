/*
 * Describes one emote: its short id, key, display name, duration, playback type, optional sound
 * and view settings, plus per-tick, progress and start/stop hooks that this base class leaves
 * empty. The overloads taking a subId fall back to the plain versions, and rand gives a random
 * offset centred on zero.
 */
package net.lanbevel.mod.emote.emotes;

import java.util.Random;

import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.api.sound.SoundEvent;
import net.lanbevel.mod.emote.EmoteData;
import net.lanbevel.mod.emote.api.animation.model.AnimatorEmoticonsController;
import net.lanbevel.mod.emote.skin_n_bones.api.bobj.BOBJArmature;

public class Emote {

    public String displayName;
    public final short emoteId;
    private final String name;
    public int duration;
    public boolean looping;
    public EmoteData.Type type;
    public Random rand = new Random();
    public SoundEvent sound;
    public boolean yawLock = false;
    /**
     * Stays -1 until the registry copies the data's point of view in after construction.
     */
    public int pointOfView = -1;

    public Emote(final short emoteId, final String name, final int duration, final EmoteData.Type type, final SoundEvent sound, boolean yawLock) {
        this.emoteId = emoteId;
        this.name = name;
        this.displayName = name;
        this.duration = duration;
        this.type = type;
        // Looping is derived once here, so a later change to the public type field does not update
        // it.
        this.looping = type == EmoteData.Type.LOOPING;
        this.sound = sound;
        this.yawLock = yawLock;

    }

    /**
     * Leaves yawLock at its default of false.
     */
    public Emote(final short emoteId, final String name, final int duration, final EmoteData.Type type, final SoundEvent sound) {
        this.emoteId = emoteId;
        this.name = name;
        this.displayName = name;
        this.duration = duration;
        this.type = type;
        this.looping = type == EmoteData.Type.LOOPING;
        this.sound = sound;
    }

    public void tick(final IEntityPlayer entity, final BOBJArmature bobj, final AnimatorEmoticonsController emoticonsController, final int tick) {
    }

    public void progressAnimation(final IEntityPlayer entityPlayer, final BOBJArmature armature,
                                  final AnimatorEmoticonsController animator, int tick, float partialTicks) {
    }

    public void startAnimation(final AnimatorEmoticonsController animator) {
    }

    /**
     * The subId is ignored and the call goes to the one-argument version.
     */
    public void startAnimation(final AnimatorEmoticonsController animator, int subId) {
        startAnimation(animator);
    }

    public void stopAnimation(final AnimatorEmoticonsController animator) {
    }

    public void stopAnimation(final AnimatorEmoticonsController animator, int subId) {
        stopAnimation(animator);
    }

    public String getKey() {
        return this.name;
    }

    public String getKey(int subId) {
        return getKey();
    }


    /**
     * Uniform in [-factor/2, factor/2): for factor 4, a nextFloat of 0.75 gives 3 - 2 = 1.
     */
    public float rand(float factor) {
        return this.rand.nextFloat() * factor - factor / 2;
    }
}
