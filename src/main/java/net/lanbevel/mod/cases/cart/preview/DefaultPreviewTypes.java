/*
 * Maps each named preview kind to the AbstractCartEntityPreview subclass that draws it, so a kind
 * given as text can be turned into a class to build.
 */
package net.lanbevel.mod.cases.cart.preview;

import net.lanbevel.mod.cases.cart.preview.internal.CloakCartPreview;
import net.lanbevel.mod.cases.cart.preview.internal.CosmeticCartPreview;
import net.lanbevel.mod.cases.cart.preview.internal.EmoteCartPreview;
import net.lanbevel.mod.cases.cart.preview.internal.EmptyEntityPreview;
import net.lanbevel.mod.cases.cart.preview.internal.StickerCartPreview;
import net.lanbevel.mod.cases.cart.preview.internal.UserEntityPreview;

public enum DefaultPreviewTypes {

    EMPTY(EmptyEntityPreview.class),
    COSMETIC(CosmeticCartPreview.class),
    CAPE(CloakCartPreview.class),
    EMOTE(EmoteCartPreview.class),
    USER(UserEntityPreview.class),
    STICKER(StickerCartPreview.class);

    /**
     * Names are matched ignoring case, so "cape" gives CAPE. Any unknown name, or null, falls back
     * to EMPTY instead of failing.
     */
    public static DefaultPreviewTypes findOrEmpty(String name) {
        for (DefaultPreviewTypes value : DefaultPreviewTypes.values()) {
            if (value.name().equalsIgnoreCase(name)) {
                return value;
            }
        }
        return EMPTY;
    }

    public Class<? extends AbstractCartEntityPreview> getPreviewTypeClass() {
        return previewTypeClass;
    }

    private final Class<? extends AbstractCartEntityPreview> previewTypeClass;

    DefaultPreviewTypes(Class<? extends AbstractCartEntityPreview> previewTypeClass) {
        this.previewTypeClass = previewTypeClass;
    }

}
