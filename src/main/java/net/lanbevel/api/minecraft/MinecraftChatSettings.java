/*
 * Chat scale, width and focused and unfocused heights that implementations must provide.
 */
package net.lanbevel.api.minecraft;

public interface MinecraftChatSettings {

    float getScale();

    void setScale(float scale);

    float getWidth();

    void setWidth(float width);

    float getFocusedHeight();

    void setFocusedHeight(float focusedHeight);

    float getUnfocusedHeight();

    void setUnfocusedHeight(float unfocusedHeight);

    /**
     * The opacity accessors return fully opaque 1.0 and the setters ignore their argument unless
     * an implementation overrides them.
     */
    default float getLegacyOpacity() {
        return 1.0F;
    }

    default void setLegacyOpacity(float legacyOpacity) {
    }

    default float getNewTextOpacity() {
        return 1.0F;
    }

    default void setNewTextOpacity(float newTextOpacity) {
    }

    default float getNewBackgroundOpacity() {
        return 1.0F;
    }

    default void setNewBackgroundOpacity(float newBackgroundOpacity) {
    }
}
