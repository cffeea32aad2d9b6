/*
 * Emote definition for the plain types, adding optional mesh names and a probability that stays 1
 * unless the JSON sets it.
 */
package net.lanbevel.mod.emote;

public class DefaultEmoteData extends EmoteData {
    protected String customMesh;
    protected String[] customMeshes;

    public String getCustomMesh() {
        return customMesh;
    }

    public String[] getCustomMeshes() {
        return customMeshes;
    }

    protected float probability = 1;

    public float getProbability() {
        return probability;
    }
}
