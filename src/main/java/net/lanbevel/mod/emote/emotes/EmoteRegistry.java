/*
 * Builds and holds the emote table keyed by short id, as a Guice singleton. Callers fill the
 * duration map returned by getEmoteDurations, then pass EmoteData arrays to register. Register
 * turns each entry into an Emote or a subclass and stores it, while has, get and getAllEmotes read
 * the table. Durations are looked up by key when each emote is built, so entries added to the map
 * afterwards do not change emotes already built, and a missing key gets 60. For custom entries,
 * getCustomEmote picks the concrete class from the key and the mesh data.
 */
package net.lanbevel.mod.emote.emotes;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.graphics.emote.particle.EmoteParticleType;
import net.lanbevel.api.sound.SoundEvent;
import net.lanbevel.mod.emote.DefaultEmoteData;
import net.lanbevel.mod.emote.EmoteData;
import net.lanbevel.mod.emote.MultipleEmoteData;
import net.lanbevel.mod.emote.emotes.emote.BBQEmote;
import net.lanbevel.mod.emote.emotes.emote.BlowFireEmote;
import net.lanbevel.mod.emote.emotes.emote.ColorExplosionEmote;
import net.lanbevel.mod.emote.emotes.emote.CryingEmote;
import net.lanbevel.mod.emote.emotes.emote.CustomMeshEmote;
import net.lanbevel.mod.emote.emotes.emote.DisgustedEmote;
import net.lanbevel.mod.emote.emotes.emote.MultiMeshEmote;
import net.lanbevel.mod.emote.emotes.emote.ParticleThrowingEmote;
import net.lanbevel.mod.emote.emotes.emote.ParticleThrowingEmote2;
import net.lanbevel.mod.emote.emotes.emote.PlayingGuitarEmote;
import net.lanbevel.mod.emote.emotes.emote.PureSaltEmote;
import net.lanbevel.mod.emote.emotes.emote.SneezeEmote;
import net.lanbevel.mod.emote.emotes.emote.StarPowerEmote;
import net.lanbevel.mod.emote.emotes.emote.SweatingEmote;
import net.lanbevel.mod.emote.emotes.emote.TNTPlayerEmote;
import net.lanbevel.mod.emote.emotes.emote.TilWaterEmote;
import net.lanbevel.mod.emote.emotes.emote.UmbrellaEmote;

@Singleton
public class EmoteRegistry {

    /**
     * Keyed by emoteId; a later emote with the same id replaces the earlier one.
     */
    private final Map<Short, Emote> emotes = new HashMap<>();

    /**
     * Duration per emote key, read with a default of 60 when each emote is built.
     */
    private final Map<String, Integer> emoteDurations = new HashMap<>();

    /**
     * HashMap values view, so it reflects later registrations, in no set order.
     */
    public Collection<Emote> getAllEmotes() {
         return emotes.values();
    }

    public boolean has(short emoteId) {
        return emotes.containsKey(emoteId);
    }

    /**
     * Returns null when the id has not been registered.
     */
    public Emote get(short emoteId) {
        return emotes.get(emoteId);
    }

    /**
     * A single try wraps the whole loop, so an exception stops the remaining entries while those
     * already stored stay, and the error is only printed. Entries that are neither
     * MultipleEmoteData nor DefaultEmoteData are skipped.
     */
    public void register(final EmoteData[] emotes) {
        try {
            for (EmoteData emoteData : emotes) {
                if (emoteData instanceof MultipleEmoteData) {
                    Emote emote = null;
                    // Only custom multiple entries become emotes; a non-custom one leaves emote
                    // null and is skipped.
                    if (emoteData.isCustom()) {
                        emote = new MultiMeshEmote((MultipleEmoteData) emoteData, emoteDurations
                            .getOrDefault(emoteData.getKey(), 60));

                        emote.pointOfView = emoteData.getPointOfView();
                        emote.displayName = emoteData.getDisplayName();
                    }
                    if (emote != null) {
                        emote.pointOfView = emoteData.getPointOfView();
                        emote.displayName = emoteData.getDisplayName();
                        register(emote);
                    }
                } else if (emoteData instanceof DefaultEmoteData) {
                    Emote emote;
                    // Custom entries go through the key lookup, which can yield null for an
                    // unknown key; plain ones always become a base Emote with the data's yawLock
                    // and no sound.
                    if (emoteData.isCustom()) {
                        emote = getCustomEmote((DefaultEmoteData) emoteData);
                    } else {
                        emote = new Emote((short) emoteData.getId(), emoteData.getKey(),
                            emoteDurations.getOrDefault(emoteData.getKey(), 60),
                            emoteData.getType(), null, emoteData.isYawLock());
                    }
                    // Point of view and display name come from the data after construction,
                    // overwriting the constructor's -1 and key.
                    if (emote != null) {
                        emote.pointOfView = emoteData.getPointOfView();
                        emote.displayName = emoteData.getDisplayName();
                        register(emote);
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Tests run in a fixed order and the first match wins, so placement matters. The checks for
     * shotsweets, haha, bbq, tilwater and sweating come before any mesh check, and a single mesh
     * is tested before the mesh array. The remaining key checks are reached only when both mesh
     * values are null. Returns null when nothing matches.
     */
    private Emote getCustomEmote(DefaultEmoteData emoteData) {
        short emoteId = (short) emoteData.getId();
        String name = emoteData.getKey();
        // A missing key falls back to 60, so the map must be filled before register for other
        // values to apply.
        int duration = emoteDurations.getOrDefault(emoteData.getKey(), 60);

        // Exact, case-sensitive match, unlike the bbq, tilwater and sweating checks, which use
        // equalsIgnoreCase.
        if (emoteData.getKey().equals("shotsweets")) {
            return new ParticleThrowingEmote2(
                emoteId,
                name,
                duration,
                emoteData.getType(),
                null,
                "candybag", emoteData.getKey().equals("popcorn") ? EmoteParticleType.POPCORN : EmoteParticleType.CONFETTI,
                emoteData.isYawLock()
            );
        }

        if (emoteData.getKey().equals("haha")) {
            // The only emote built here with a sound; the five-argument constructor leaves yawLock
            // false whatever the data says.
            return new Emote(
                emoteId,
                name,
                duration,
                emoteData.getType(),
                createSound("lanbevel:haha")
            );
        }

        // Matched ignoring case, so BBQ or Bbq also match; these three pass the mesh array on even
        // when it is null, ahead of the mesh checks below.
        if (emoteData.getKey().equalsIgnoreCase("bbq")) {
            return new BBQEmote(
                emoteId,
                name,
                duration,
                emoteData.getType(),
                null, emoteData.isYawLock(),
                emoteData.getCustomMeshes()
            );
        }

        if (emoteData.getKey().equalsIgnoreCase("tilwater")) {
            return new TilWaterEmote(
                emoteId,
                name,
                duration,
                emoteData.getType(),
                null, emoteData.isYawLock(),
                emoteData.getCustomMeshes()
            );
        }

        if (emoteData.getKey().equalsIgnoreCase("sweating")) {
            return new SweatingEmote(
                emoteId,
                name,
                duration,
                emoteData.getType(),
                null, emoteData.isYawLock(),
                emoteData.getCustomMeshes()
            );
        }

        // A single mesh takes priority, so an entry with both a mesh and a mesh array lands here
        // and the array is not used.
        if (emoteData.getCustomMesh() != null) {
            // UmbrellaEmote takes an array, so the single mesh is wrapped as a one-element array;
            // its yawLock argument goes last, unlike the other mesh emotes.
            if(emoteData.getKey().equals("umbrella")) {
                return new UmbrellaEmote(
                    emoteId,
                    name,
                    duration,
                    emoteData.getType(),
                    null,
                    new String[] {emoteData.getCustomMesh()}, emoteData.isYawLock()
                );
            }

            if (emoteData.getKey().equals("tnt_player")) {
                return new TNTPlayerEmote(
                    emoteId,
                    name,
                    duration,
                    emoteData.getType(),
                    null, emoteData.isYawLock(),
                    emoteData.getCustomMesh()
                );
            }

            // Any other key with a single mesh becomes a generic mesh emote, so the key checks
            // further down are never reached for it.
            return new CustomMeshEmote(
                emoteId,
                name,
                duration,
                emoteData.getType(),
                null, emoteData.isYawLock(),
                emoteData.getCustomMesh()
            );
        }

        // Same split as above, passing the array through unchanged.
        if (emoteData.getCustomMeshes() != null) {
            if(emoteData.getKey().equals("umbrella")) {
                return new UmbrellaEmote(
                    emoteId,
                    name,
                    duration,
                    emoteData.getType(),
                    null,
                    emoteData.getCustomMeshes(), emoteData.isYawLock()
                );
            }
            if (emoteData.getKey().equals("tnt_player")) {
                return new TNTPlayerEmote(
                    emoteId,
                    name,
                    duration,
                    emoteData.getType(),
                    null, emoteData.isYawLock(),
                    emoteData.getCustomMeshes()
                );
            }
            return new CustomMeshEmote(
                emoteId,
                name,
                duration,
                emoteData.getType(),
                null, emoteData.isYawLock(),
                emoteData.getCustomMeshes()
            );
        }

        // From here on neither mesh value is set, and keys are compared case-sensitively.
        if(emoteData.getKey().equals("blowfire")) {
            return new BlowFireEmote(
                emoteId,
                name,
                duration,
                emoteData.getType(),
                null, emoteData.isYawLock()
            );
        }

        // Plain emote with no extra behaviour, built through the six-argument constructor so the
        // data's yawLock is kept.
        if(emoteData.getKey().equals("shy")) {
            return new Emote(
                emoteId,
                name,
                duration,
                emoteData.getType(),
                null, emoteData.isYawLock()
            );
        }

        if(emoteData.getKey().equals("star_power")) {
            return new StarPowerEmote(
                emoteId,
                name,
                duration,
                emoteData.getType(),
                null, emoteData.isYawLock()
            );
        }

        if(emoteData.getKey().equals("color_explosion")) {
            return new ColorExplosionEmote(
                emoteId,
                name,
                duration,
                emoteData.getType(),
                null, emoteData.isYawLock()
            );
        }

        if(emoteData.getKey().equals("crying")) {
            return new CryingEmote(
                emoteId,
                name,
                duration,
                emoteData.getType(),
                null, emoteData.isYawLock()
            );
        }

        // The key itself goes in as the string argument; popcorn selects the popcorn particle and
        // confetti_bag selects confetti.
        if(emoteData.getKey().equals("popcorn") || emoteData.getKey().equals("confetti_bag")) {
            return new ParticleThrowingEmote(
                emoteId,
                name,
                duration,
                emoteData.getType(),
                null,
                emoteData.getKey(), emoteData.getKey().equals("popcorn") ? EmoteParticleType.POPCORN : EmoteParticleType.CONFETTI,
                emoteData.isYawLock()
            );
        }

        if(emoteData.getKey().equals("pure_salt")) {
            return new PureSaltEmote(
                emoteId,
                name,
                duration,
                emoteData.getType(),
                null, emoteData.isYawLock()
            );
        }

        if(emoteData.getKey().equals("disgusted")) {
            return new DisgustedEmote(
                emoteId,
                name,
                duration,
                emoteData.getType(),
                null, emoteData.isYawLock()
            );
        }

        if(emoteData.getKey().equals("sneeze")) {
            return new SneezeEmote(
                emoteId,
                name,
                duration,
                emoteData.getType(),
                null, emoteData.isYawLock()
            );
        }
        if(emoteData.getKey().equals("playing_guitar")) {
            return new PlayingGuitarEmote(
                emoteId,
                name,
                duration,
                emoteData.getType(),
                null, emoteData.isYawLock()
            );
        }

        // Unknown custom key with no mesh data; register skips null results.
        return null;
    }

    /**
     * Private overload taking a built Emote, while the public one takes the data array.
     */
    private void register(final Emote emote) {
        this.emotes.put(emote.emoteId, emote);
    }

    /**
     * Wraps the path in a ResourceLocation for a SoundEvent; only the haha emote uses it.
     */
    private static SoundEvent createSound(String path) {
        return new SoundEvent(new ResourceLocation(path));
    }

    /**
     * Returns the live map rather than a copy, so callers fill in durations through it.
     */
    public Map<String, Integer> getEmoteDurations() {
        return emoteDurations;
    }

    /**
     * Empty constructor marked for Guice injection; both maps start empty.
     */
    @Inject
    public EmoteRegistry() {
    }
}
