/*
 * Holds the fields shared by every emote definition read from emotes.json and exposes them through
 * getters, while the subclasses add the fields specific to each kind.
 */
package net.lanbevel.mod.emote;

public class EmoteData {
    protected Type type;

    protected int id;
    protected String key;
    protected boolean custom;
    protected String displayName;

    public Type getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public boolean isCustom() {
        return custom;
    }

    public String getDisplayName() {
        return displayName;
    }

    protected int pointOfView = 2;

    public int getPointOfView() {
        return pointOfView;
    }

    /**
     * These defaults remain whenever a JSON entry leaves the field out.
     */
    protected boolean yawLock = false;

    public boolean isYawLock() {
        return yawLock;
    }

    /**
     * getNormal maps each RANDOM kind to its plain counterpart, for example LOOPING_RANDOM to
     * LOOPING, and returns null for the three plain kinds.
     */
    public enum Type {
        SIMPLE(null),
        LOOPING(null),
        INFINITE(null),
        SIMPLE_RANDOM(SIMPLE),
        LOOPING_RANDOM(LOOPING),
        INFINITE_RANDOM(INFINITE);

        private final Type normal;

        Type(Type normal) {
            this.normal = normal;
        }

        public Type getNormal() {
            return normal;
        }
    }
}
