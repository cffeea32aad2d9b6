/*
 * Chat line entry holding one string with an optional style, drawn and measured as a literal text
 * component built on first use. The colour handed to the draw call is the forced colour if set,
 * else the style's colour, else white. setForcedColor takes effect on the next render.
 */
package net.lanbevel.mod.version_specific.chat;

import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_5250;
import net.minecraft.class_5251;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.chat.rendering.line.ImageChatLineEntry;
import net.lanbevel.mod.version_specific.graphics.GuiGraphicsAccessor;

public class StringImageChatLineEntry implements ImageChatLineEntry {

    private static final IDrawHelper DRAW_HELPER = LanbeVel.getInjector().getInstance(IDrawHelper.class);

    private final String string;
    private final class_2583 style;
    private final boolean appendSpaceAfter;
    private final class_5251 originalColor;

    private class_5250 textComponent;
    private class_5251 forcedColor;


    public StringImageChatLineEntry(String string, class_2583 style, boolean appendSpaceAfter) {
        this.string = string;
        this.style = style;
        this.appendSpaceAfter = appendSpaceAfter;
        // Without a style the original colour is 0xFFFFFFFF; with one it is the style's colour,
        // which may be null.
        if (style == null) {
            this.originalColor = class_5251.method_27717(0xFFFFFFFF);
        } else {
            this.originalColor = style.method_10973();
        }
    }

    @Override
    public void render(float x, float y, int textColor) {
        class_5250 textComponent = getTextComponent();
        // Priority is forced colour, then original colour, then white (0xFFFFFF); textColor is not
        // used.
        class_5251 color = forcedColor != null ? forcedColor :
                                         originalColor != null ? originalColor :
                                         class_5251.method_27717(16777215);

        // Any exception while drawing is swallowed, so it never reaches the caller.
        try {
            new GuiGraphicsAccessor();
            class_332 guiGraphics = GuiGraphicsAccessor.guiGraphics();

            guiGraphics.method_27535(class_310.method_1551().field_1772, textComponent, (int) x, (int) y + 1, color.method_27716());
        } catch (Exception ignore) {
        }
    }

    @Override
    public float getWidth() {
        // A failure while measuring reports a width of 0.
        try {
            return class_310.method_1551().field_1772.method_27525(getTextComponent());
        } catch (Exception exception) {
            return 0;
        }
    }

    private class_5250 getTextComponent() {
        // Built once and cached from the string and style; later setForcedColor calls do not
        // rebuild it.
        if (textComponent == null) {
            textComponent = class_2561.method_43470(string).method_10862(
                    style);
        }
        return textComponent;
    }

    @Override
    public float getHeight() {
        return 9;
    }

    @Override
    public boolean isImage() {
        return false;
    }

    @Override
    public boolean isAppendSpaceAfter() {
        return appendSpaceAfter;
    }

    @Override
    public Object getComponent() {
        // Returns the cached field directly, so it is null until render or getWidth has built it.
        return textComponent;
    }

    public String getString() {
        return string;
    }

    public class_2583 getStyle() {
        return style;
    }

    public class_5251 getOriginalColor() {
        return originalColor;
    }

    public class_5251 getForcedColor() {
        return forcedColor;
    }

    public void setForcedColor(class_5251 forcedColor) {
        this.forcedColor = forcedColor;
    }
}
