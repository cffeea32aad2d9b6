/*
 * Base class for the tabs shown beside the chat, with no-op defaults for the input, tick and draw
 * hooks plus shared helpers for headers, buttons, text field clicks and Tab-key focus cycling.
 * Each tab pulls its drawing, GL, message and widget services from the global injector when
 * constructed. Whether a tab is enabled is read from a ModConfig boolean named by its ChatTabInfo
 * annotation and cached in a map shared by all tabs until invalidateTabStates clears it. The
 * handler and renderer use these states to pick and place the enabled tabs.
 */
package net.lanbevel.mod.chat.tabs;

import com.google.inject.Injector;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.vecmath.Vector4d;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.gui.IWidgetFactory;
import net.lanbevel.api.gui.elements.IButton;
import net.lanbevel.api.gui.elements.ITextField;
import net.lanbevel.api.minecraft.KeyCode;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.config.ModConfig;
import net.lanbevel.mod.message.MessageRepository;

public abstract class ChatTab {

    /**
     * Static cache keyed by tab class and shared by every tab; a config change is only seen after
     * invalidateTabStates.
     */
    private static Map<Class<? extends ChatTab>, Boolean> chatTabStates = new HashMap<>();
    protected final List<ITextField> textFields = new LinkedList<>();
    private final String title;

    /**
     * Index into textFields of the focused field, or -1 before the first Tab press.
     */
    protected int tabIndex = -1;

    protected final IDrawHelper drawHelper;
    protected final IGLUtil glUtil;
    protected final MessageRepository messageRepository;
    protected final IWidgetFactory widgetFactory;

    public ChatTab(String title, boolean localizedTitle) {
        Injector injector = LanbeVel.getInjector();
        drawHelper = injector.getInstance(IDrawHelper.class);
        glUtil = injector.getInstance(IGLUtil.class);
        messageRepository = injector.getInstance(MessageRepository.class);
        widgetFactory = injector.getInstance(IWidgetFactory.class);

        // With localizedTitle set, the title is treated as a message key and resolved through the
        // repository.
        this.title = localizedTitle ? messageRepository.find(title) : title;
    }

    public int getPosition(ChatTabHandler chatTabHandler) {
        // Each tab slot is 14 pixels wide (a 12-pixel square plus a 2-pixel gap), matching the
        // renderer; e.g. the third enabled tab sits at 2 * 14 = 28.
        return chatTabHandler.getCurrentTabIndex(getClass()) * 14;
    }
    public void init(int width, int height) {}
    public void draw(int width, int height, int mouseX, int mouseY, int startX, int endX) {}

    public boolean click(int mouseX, int mouseY, int mouseButton) {
        return false;
    }

    public boolean keyTyped(char typedChar, int keyCode) {
        return false;
    }

    public boolean keyPressedNew(int key, int scanCode, int modifiers) {
        return false;
    }

    protected boolean tabNext(int key, Function<Integer, Boolean> skip) {
        // The Tab key is consumed even when there are no text fields.
        if (key == KeyCode.KEY_TAB.getValue()) {
            if (!this.textFields.isEmpty()) {
                if (this.tabIndex == -1) {
                    // The first Tab press focuses field 0 without consulting skip.
                    this.tabIndex = 0;
                } else {
                    this.textFields.get(this.tabIndex).setFocusedTextField(false);

                    // Advances with wrap-around, e.g. from index 2 of 3 fields to 0, until skip
                    // rejects the index; skip must return false for at least one index or this
                    // loop does not end.
                    do {
                        this.tabIndex = (this.tabIndex + 1) % this.textFields.size();
                    } while (skip.apply(this.tabIndex));
                }

                this.textFields.get(this.tabIndex).setFocusedTextField(true);
            }

            return true;
        }

        return false;
    }

    public boolean mouseScrolled(int mouseX, int mouseY, double mouseDeltaY) {
        return false;
    }

    public void tick() {}

    public boolean openTab() {
        return false;
    }

    protected void drawTabBackground(double left, double top, double right, double bottom) {
        this.drawHelper.drawRect(left,
                top,
                right,
                bottom,
                -872415232);
    }

    protected void drawTabHeader(double left, double top, String title) {
        // Makes the header 20 pixels wider than the title text.
        this.drawTabHeader(left, top, this.drawHelper.getStringWidth(title) + 20, title);
    }

    protected void drawTabHeader(double left, double top, double width, String title) {
        // The header is a 15-pixel strip ending at top, so it sits just above the tab box.
        this.drawHelper.drawRect(left,
                top - 15,
                left + width,
                top,
                -201326592);
        float textX = (float)(left + width / 2.0D);
        float textY = (float)(top - 11.0D);
        // Translating to the text anchor, scaling, then translating back shrinks the title to 0.85
        // about its own centre, with a half-pixel shift downward.
        this.glUtil.pushMatrix();
        this.glUtil.translate(textX, textY, 0.0f);
        this.glUtil.scale(0.85f, 0.85f, 0.0f);
        this.glUtil.translate(-textX, -textY + 0.5f, 0.0f);
        drawHelper.drawCenteredStringWithShadow(title, (int) textX, (int) textY, -1);
        this.glUtil.popMatrix();
    }

    protected void drawAddButton(double leftX, double topY, int mouseX, int mouseY) {
        // The add button is a fixed 10-by-10 square whose fill changes while hovered.
        boolean hovered = this.drawHelper.isInBounds(leftX, topY, leftX + 10.0D, topY + 10.0D, mouseX, mouseY);
        this.drawHelper.drawRect(leftX, topY, leftX + 10.0D, topY + 10.0D, hovered ? -1945605376 : -872415232);
        glUtil.pushMatrix();
        // Small sub-pixel nudge so the "+" sits visually centred in the box.
        this.glUtil.translate(0.2f, -0.1f, 0.0f);
        this.drawHelper.drawStringWithShadow("+", (int) (leftX + 2.0D), (int) (topY + 2.0D), -1);
        glUtil.popMatrix();
    }

    protected boolean clickFieldByRectangle(int mouseX, int mouseY, ITextField textField, Vector4d rectangle) {
        return this.clickFieldByRectangle(mouseX, mouseY, textField, rectangle, true);
    }

    protected boolean clickFieldByRectangle(int mouseX, int mouseY, ITextField textField, Vector4d rectangle, boolean canMoveCursor) {
        if (drawHelper.isInBounds(rectangle, mouseX, mouseY)) {
            // Without cursor movement the field is only focused and the click is not passed on.
            if (!canMoveCursor) {
                textField.setFocusedTextField(true);
                return true;
            }

            // The click is forwarded as button 0; if the field does not take it, the field is
            // still focused.
            if (!textField.mouseClickedWidget(mouseX, mouseY, 0)) {
                if (!textField.isFocusedTextField()) {
                    textField.setFocusedTextField(true);
                }
            }

            // Any click inside the rectangle counts as handled, so callers stop looking at other
            // widgets.
            return true;
        }

        return false;
    }

    protected boolean clickButton(IButton button, int mouseX, int mouseY, int mouseButton) {
        // Sound and action only run when the button reports the click as its own.
        if (button.mouseClickedWidget(mouseX, mouseY, mouseButton)) {
            button.playClickSound();
            button.onClick();
            return true;
        }

        return false;
    }

    public boolean isEnabled() {
        return isTabEnabled(getClass());
    }

    public static boolean isTabEnabled(Class<? extends ChatTab> tabClass) {
        // Cached states win; a missing annotation or an empty toggle name always means enabled and
        // is not cached.
        if(chatTabStates.containsKey(tabClass))
            return chatTabStates.get(tabClass);

        if(!tabClass.isAnnotationPresent(ChatTabInfo.class))
            return true;

        ChatTabInfo chatTabInfo = tabClass.getAnnotation(ChatTabInfo.class);
        if(chatTabInfo.configToggle().isEmpty()) return true;

        boolean state = true;
        try {

            // Reads the ModConfig field whose name is the toggle string from the injected config,
            // reflectively so private fields work.
            Field configField = ModConfig.class.getDeclaredField(chatTabInfo.configToggle());
            configField.setAccessible(true);
            state = (Boolean) configField.get(LanbeVel.getInjector().getInstance(ModConfig.class));

        } catch (Exception exception) {
            // ignored
        }

       // Any failure in the lookup leaves the state true, and that result is cached like a real
       // one.
       chatTabStates.put(tabClass, state);
        return state;
    }

    public int getBoxStartX() {
        return 0;
    }
    public boolean cutPreview() {
        return false;
    }

    /**
     * Clears every cached state so the next isTabEnabled call reads the config again.
     */
    public static void invalidateTabStates() {
        chatTabStates.clear();
    }

    public String getTitle() {
        return this.title;
    }
}
