/*
 * Chat line entry that shows a player's current display name, looked up by name on the client
 * connection each time it is rendered, measured or copied. getDisplay trims that name and caches
 * the last successful result. render, getWidth and getComponent all go through it, so the entry
 * keeps showing a name after the lookup starts failing. getComponent pairs that name with a style
 * taken from the stored chat component.
 */
package net.lanbevel.mod.version_specific.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_5250;
import net.minecraft.class_5251;
import net.minecraft.class_634;
import net.minecraft.class_640;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.chat.rendering.line.ImageChatLineEntry;
import net.lanbevel.mod.version_specific.graphics.GuiGraphicsAccessor;

public class StringChatLineEntry implements ImageChatLineEntry {
    private static final IDrawHelper DRAW_HELPER = LanbeVel.getInjector().getInstance(IDrawHelper.class);

    private final String name;
    private final class_5250 chatComponent;
    private class_5250 displayNameBefore;

    public StringChatLineEntry(String name, class_5250 chatComponent) {
        // Empty text is the fallback until a lookup first succeeds.
        this.displayNameBefore = (class_5250) class_2561.method_30163("");

        this.name = name;
        this.chatComponent = chatComponent;
    }

    @Override
    public void render(float x, float y, int textColor) {
        // Draws a copy one unit below y in white (0xFFFFFF); the textColor argument is not used.
        class_5250 textComponent = getDisplay().method_27661();
        class_5251 color = class_5251.method_27717(16777215);

        new GuiGraphicsAccessor();
        class_332 guiGraphics = GuiGraphicsAccessor.guiGraphics();

        guiGraphics.method_27535(class_310.method_1551().field_1772, textComponent, (int) x, (int) y + 1, color.method_27716());
    }

    @Override
    public float getWidth() {
        class_5250 display = getDisplay();
        // Recomputed on every call, so the width follows changes to the looked-up name.
        return class_310.method_1551().field_1772.method_27525(display);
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
        return false;
    }

    // Tab list display name up to the second sibling containing "[", falling back to the last result
    private class_5250 getDisplay() {
        class_634 connection = class_310.method_1551().method_1562();
        // Each failure case returns the cached result without changing it.
        if (connection == null) return displayNameBefore;

        class_640 info = connection.method_2874(name);
        if (info == null) return displayNameBefore;

        class_2561 displayName = info.method_2971();
        if (displayName == null || displayName.getString().isEmpty()) return displayNameBefore;

        displayName = displayName.method_27661();

        int startingAt = 0;
        int index = 0;
        boolean foundBracket = false;
        // Starts from the root's own content with the root's style, then receives siblings in
        // order.
        class_5250 trimmedDisplayName = displayName.method_27662().method_10862(displayName.method_10866());

        // Appends siblings up to, but not including, the second one whose text contains "[".
        // Siblings "[VIP] ", "Name", " [Guild]", "!" give "[VIP] Name"; with fewer than two such
        // siblings every sibling is kept.
        for (class_2561 sibling : new ArrayList<>(displayName.method_10855())) {
            if (sibling.getString().contains("[")) {
                if (foundBracket) {
                    startingAt = ++index;
                    break;
                } else {
                    foundBracket = true;
                }
            }

            trimmedDisplayName.method_10852(sibling);

            index++;
        }

        if (startingAt > 0) {
            index = 0;
            for (class_2561 component : new ArrayList<>(displayName.method_10855())) {
                index++;
                if (index >= startingAt) {
                    displayName.method_10855().remove(component);
                }
            }
        }

        // Stored as the fallback for later failed lookups.
        this.displayNameBefore = trimmedDisplayName;

        return trimmedDisplayName;
    }

    @Override
    public Object getComponent() {
        // Starts from the current display name with the style of the stored component's first
        // sibling; an empty sibling list makes get(0) throw.
        class_5250 copy = getDisplay().method_27661();
        List<class_2561> siblings = chatComponent.method_10855();
        copy.method_10862(siblings.get(0).method_10866());

        // Within each top-level sibling, the first child whose click event value contains "msg"
        // replaces the copy's style, so a later sibling's match overrides an earlier one.
        for (class_2561 sibling : siblings) {
            for (class_2561 siblingSibling : sibling.method_10855()) {
                class_2558 chatClickEvent = siblingSibling.method_10866().method_10970();
                if (chatClickEvent == null || !chatClickEvent.method_10844().contains("msg")) continue;
                copy.method_10862(siblingSibling.method_10866());
                break;
            }
        }

        return copy;
    }

    public String getName() {
        return name;
    }

    public class_5250 getChatComponent() {
        return chatComponent;
    }

    public class_5250 getDisplayNameBefore() {
        return displayNameBefore;
    }
}
