/*
 * Cosmetic categories with singular and plural display names. getNextType steps through them in
 * declaration order and wraps from the last one back to NONE.
 */
package net.lanbevel.mod.cosmetic;

public enum CosmeticType {
    NONE("None"),
    
    OBJ_COSMETIC("Cosmetic"),

    WING("Wing"),
    BOOT("Boot"),
    GLOVE("Glove");
    private final String displayName, displayNamePlural;

    CosmeticType(String displayName) {
        // The one-argument form appends "s", so "Wing" gives "Wings".
        this(displayName, displayName+"s");
    }

    CosmeticType(String displayName, String displayNamePlural) {
        this.displayName = displayName;
        this.displayNamePlural = displayNamePlural;
    }

    public CosmeticType getNextType() {
        return this.ordinal() == CosmeticType.values().length - 1 ? CosmeticType.values()[0] : CosmeticType.values()[this.ordinal() + 1];
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public String getDisplayNamePlural() {
        return this.displayNamePlural;
    }
}
