/*
 * Emote definition for the RANDOM types, holding a pool of plain variants.
 */
package net.lanbevel.mod.emote;

public class MultipleEmoteData extends EmoteData {

    private DefaultEmoteData[] emotePool;

    public DefaultEmoteData[] getEmotePool() {
        return emotePool;
    }
}
