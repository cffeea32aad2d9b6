/*
 * Renders a titled pop-up list of options for a clicked item and routes mouse clicks to the
 * matching option. A Builder configures sizes, colours, title and items on one shared instance.
 * openMenu stores the anchor point and the item, draw is called each frame, and mouseClicked or
 * click then runs the chosen option with that item and closes the menu. Buttons are created lazily
 * in draw and cached by option text, so click only finds buttons after a draw since the last
 * withItems. Both draw and the hit test flip the menu above or left of the anchor when it would
 * cross the container's bottom or right edge.
 */
package net.lanbevel.api.gui.elements.contextmenu;

import com.google.inject.Inject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.gui.elements.IButton;
import net.lanbevel.api.gui.elements.button.TexturedModButton;
import net.lanbevel.api.input.Keyboard;
import net.lanbevel.api.minecraft.KeyCode;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.util.Cuboid;

public class ContextMenu<T> {

    /**
     * Buttons cached under ContextMenuKey.of(option text). draw fills the cache through
     * computeIfAbsent, click reads it, and withItems clears it.
     */
    private final Map<ContextMenuKey, IButton> buttons = new ConcurrentHashMap<>();

    /**
     * These are resolved once when the class loads, so LanbeVel's injector must already exist
     * before any ContextMenu is first touched.
     */
    private static final IGLUtil GL_UTIL = LanbeVel.getInjector().getInstance(IGLUtil.class);
    private static final IDrawHelper DRAW_HELPER = LanbeVel.getInjector().getInstance(IDrawHelper.class);
    private static final Keyboard KEYBOARD = LanbeVel.getInjector().getInstance(Keyboard.class);
    private static final int MENU_WIDTH = 130;
    private static final int MENU_ELEMENT_HEIGHT = 14;
    private static final int TITLE_HEIGHT = 12;

    /**
     * With Float.MAX_VALUE the flip tests in draw and isInsideMenu never pass, so the menu never
     * flips until the builder sets real edges.
     */
    private float containerBottom = Float.MAX_VALUE;
    private float containerRight = Float.MAX_VALUE;
    private float posX;
    private float posY;
    private float menuWidth = MENU_WIDTH;
    private float menuElementHeight = MENU_ELEMENT_HEIGHT;
    private float iconHeight = MENU_ELEMENT_HEIGHT;
    private float titleHeight = TITLE_HEIGHT;
    private float titleScale = 0.66f;
    private float titleMargin = 2;
    private float textScale = 0.80f;
    private float bottomOffset = 20;
    private float rightOffset = 20;
    /**
     * Divides the small pixel gaps: with 4, 12/guiScale shifts the menu 3 right of the cursor and
     * 1/guiScale leaves 0.25 between rows.
     */
    private float guiScale = 4f;
    private int backgroundColor = 0xFF060606;
    private int titleColor = 0xFF000000;

    private boolean open;
    private T selectedItem;
    private ContextMenuItems<T> contextMenuItems;

    private String title;
    private boolean customFont;

    /**
     * Nothing is reset here; cached buttons are moved to the new anchor on the next draw.
     */
    public void openMenu(int posX, int posY, T clickedItem) {
        this.open = true;
        this.posX = posX;
        this.posY = posY;
        this.selectedItem = clickedItem;
    }

    /**
     * Draws whenever it is called, without checking isOpen, and needs items set through withItems.
     * Holding Escape closes the menu and skips drawing.
     */
    public void draw(int mouseX, int mouseY) {
        if (KEYBOARD.isKeyDown(KeyCode.KEY_ESCAPE)) {
            open = false;
            return;
        }

        float yOffset = 0f;

        // Flip upward when title plus rows would cross the bottom margin. Example: 3 items of 14
        // with posY 240, containerBottom 300 and bottomOffset 20 gives 296 <= 296, so yOffset is
        // -56 and the title spans 184–198 with rows ending just above posY.
        if (containerBottom - bottomOffset <= posY + contextMenuItems.getSize() * menuElementHeight + menuElementHeight) {
            yOffset = -contextMenuItems.getSize() * menuElementHeight - menuElementHeight;
        }

        float xOffset = 12 / guiScale;

        // When flipped, xOffset is -130 - 6 = -136 with defaults, so the menu's right edge sits 6
        // left of the cursor.
        if (containerRight - rightOffset <= posX + menuWidth) {
            xOffset = -menuWidth - 24 / guiScale;
        }

        // Unflipped with 3 items: 42 + 0 + 13.75 = 55.75, covering title and rows less the last
        // gap. Flipped: 42 - 56 + 13.75 = -0.25, so the background ends just above posY.
        float height = contextMenuItems.getSize() * menuElementHeight + yOffset + (menuElementHeight - 1 / guiScale);

        GL_UTIL.pushMatrix();

        // Background first, then the title bar painted over its top row.
        DRAW_HELPER.drawRoundedRect(Cuboid.builder()
                .left(posX + xOffset)
                .top(posY + yOffset)
                .right(posX + xOffset + menuWidth)
                .bottom(posY + height)
                .build(), 2, backgroundColor);

        DRAW_HELPER.drawRoundedRect(Cuboid.builder()
                .left(posX + xOffset)
                .top(posY + yOffset)
                .right(posX + xOffset + menuWidth)
                .bottom(posY + yOffset + menuElementHeight)
                .build(), 2, titleColor);

        float titleTextScale = titleScale;
        {
            // Moves the origin to the menu's horizontal centre at its top, so the title is drawn
            // centred at x 0.
            GL_UTIL.translate(posX + xOffset + menuWidth / 2, posY + yOffset, 0);

            // shrink the title until it fits into the menu width
            if (!this.customFont) {
                // Lowers the scale by 0.01 per step, starting again from titleScale each frame,
                // until the title fits menuWidth minus titleMargin.
                while (DRAW_HELPER.getStringWidth(title, titleTextScale) > (menuWidth - titleMargin)) {
                    titleTextScale -= .01f;
                }

                DRAW_HELPER.drawScaledString(title, 0, 6.82f * titleTextScale, 0xFFFFFFFF, titleTextScale, false, true);
            } else {
                while (DRAW_HELPER.getStringFontWidth(title, titleTextScale) > (menuWidth - titleMargin)) {
                    titleTextScale -= .01f;
                }

                // The custom-font path measures with getStringFontWidth and draws through the font
                // renderer instead.
                DRAW_HELPER.fontRenderer().drawCenteredScaledStringNew(title, 0, 10 * titleTextScale, 0xFFFFFFFF, titleTextScale);
            }
        }
        // Restoring the matrix here keeps the translation from shifting the buttons.
        GL_UTIL.popMatrix();

        GL_UTIL.pushMatrix();
        {
            int i = 0;

            for (IContextMenuOption<T> contextMenuOption : contextMenuItems.getMenuOptions()) {
                ContextMenuKey key = ContextMenuKey.of(contextMenuOption.getText());

                // Copies into finals because the computeIfAbsent lambda may only capture
                // effectively final locals.
                float finalYOffset = yOffset;
                int finalI = i;

                float buttonTextScale = textScale;
                // Text plus padding plus icon room must fit menuWidth - 6. With defaults the icon
                // term is 13.75 * 0.8 = 11, so text may be at most 107 wide.
                while (DRAW_HELPER.getStringWidth(contextMenuOption.getText(), buttonTextScale) + 6 + (menuElementHeight - 1 / guiScale) * textScale >
                        menuWidth - 6) {
                    buttonTextScale -= 0.01f;
                }

                final float finalButtonTextScale = buttonTextScale;
                final float finalXOffset = xOffset;
                // Made only on the first draw for a key. Its icon, size and text scale stay fixed
                // until withItems clears the cache. Its click handler does nothing; the option's
                // action runs in click.
                IButton button = buttons.computeIfAbsent(key, ignored ->
                        new TexturedModButton(contextMenuOption.getText(),
                                contextMenuOption.getIcon(),
                                posX + finalXOffset,
                                posY + finalI * menuElementHeight + finalYOffset + menuElementHeight, menuWidth,
                                menuElementHeight - 1 / guiScale,
                                iconHeight,
                                (btn) -> { })
                                .withTextScale(finalButtonTextScale));

                // Applied only while the flag is on; nothing here resets the font when it is
                // turned off.
                if (this.customFont) {
                    button.setCustomFont(Fonts.ARIAL_ROUNDED);
                }

                if (button != null) {
                    // Repositioned every frame with the same formula used at creation, so a new
                    // anchor or flip also moves cached buttons.
                    button.setWidgetX(posX + xOffset);
                    button.setWidgetY(posY + i * menuElementHeight + yOffset + menuElementHeight);
                    button.draw(mouseX, mouseY, 1);
                    button.setEnabled(true);
                }

                i++;
            }
        }
        GL_UTIL.popMatrix();
    }

    /**
     * While closed, returns false without checking buttons. While open, a click outside the menu
     * closes it and returns false, and a click inside returns true.
     */
    public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
        if (isOpen()) {
            boolean isMenuClick = click(mouseX, mouseY, mouseButton);

            if (!isMenuClick) {
                close();
                return false;
            } else
                return true;
        }
        return false;
    }

    /**
     * Checks options in list order and passes 0 to the button rather than buttonId. The first hit
     * runs its action with selectedItem, and options without a cached button are skipped.
     * Otherwise the result is whether the point lies in the menu, so title or gap clicks count
     * without running anything.
     */
    public boolean click(int mouseX, int mouseY, int buttonId) {
        for (IContextMenuOption<T> contextMenuOption : contextMenuItems.getMenuOptions()) {
            IButton button = buttons.getOrDefault(ContextMenuKey.of(contextMenuOption.getText()), null);

            if (button != null && button.mouseClickedWidget(mouseX, mouseY, 0)) {
                // Runs before close, which clears selectedItem.
                contextMenuOption.execute(selectedItem);
                close();
                return true;
            }
        }

        return isInsideMenu(mouseX, mouseY);
    }

    /**
     * Has its own flip test and offsets rather than draw's: the test leaves out the title row,
     * shifts up by titleHeight, and uses no 12/guiScale shift. Unflipped with 3 default items, the
     * area is x in (posX, posX + 132) and y in (posY, posY + 55.25).
     */
    private boolean isInsideMenu(int x, int y) {
        float yOffset = 0f;

        if (containerBottom - bottomOffset <= posY + contextMenuItems.getSize() * menuElementHeight) {
            yOffset = -contextMenuItems.getSize() * menuElementHeight - titleHeight;
        }

        float xOffset = 0f;

        if (containerRight - rightOffset <= posX + menuWidth) {
            xOffset = -menuWidth;
        }

        float yPos = posY + yOffset;
        float height = contextMenuItems.getSize() * (menuElementHeight - 1 / guiScale) + menuElementHeight;

        return x > posX + xOffset && x < posX + xOffset + menuWidth + 2 && y > yPos && y < yPos + height;
    }

    /**
     * Cached buttons are kept, so reopening with the same items reuses them.
     */
    public void close() {
        open = false;
        selectedItem = null;
    }

    /**
     * The builder edits this very instance, not a copy.
     */
    public Builder<T> toBuilder() {
        return new Builder<>(this);
    }

    /**
     * clazz only fixes T; its value is never read.
     */
    public static <T> Builder<T> newBuilder(Class<T> clazz) {
        return new Builder<>(new ContextMenu<>());
    }

    public static final class Builder<T> {

        private final ContextMenu<T> prototype;

        public Builder(ContextMenu<T> prototype) {
            this.prototype = prototype;

            // Gives a title of "N/A" when none has been set yet, so the title drawing in draw
            // always has a string.
            if (this.prototype.title == null) this.prototype.title = "N/A";
        }

        public Builder<T> withTitle(String title) {
            this.prototype.title = title;
            return this;
        }

        public Builder<T> withItems(ContextMenuItems<T> contextMenuItems) {
            // Clearing the cache makes draw rebuild buttons for the new items; until then click
            // matches nothing.
            prototype.buttons.clear();
            this.prototype.contextMenuItems = contextMenuItems;
            return this;
        }

        public Builder<T> withMenuWidth(float menuWidth) {
            this.prototype.menuWidth = menuWidth;
            return this;
        }

        public Builder<T> withBottomContainer(float containerBottom) {
            this.prototype.containerBottom = containerBottom;
            return this;
        }

        public Builder<T> withContainerRight(float containerRight) {
            this.prototype.containerRight = containerRight;
            return this;
        }

        public Builder<T> withMenuElementHeight(float menuElementHeight) {
            this.prototype.menuElementHeight = menuElementHeight;
            // Keeps titleHeight two less than a row; only isInsideMenu reads it.
            this.prototype.titleHeight = menuElementHeight - 2;
            return this;
        }

        public Builder<T> withTitleColor(int titleColor) {
            this.prototype.titleColor = titleColor;
            return this;
        }

        public Builder<T> withBackgroundColor(int backgroundColor) {
            this.prototype.backgroundColor = backgroundColor;
            return this;
        }

        public Builder<T> withBackgroundAndTitleColor(int backgroundColor, int titleColor) {
            this.prototype.backgroundColor = backgroundColor;
            this.prototype.titleColor = titleColor;
            return this;
        }

        public Builder<T> withTitleScale(float titleScale) {
            this.prototype.titleScale = titleScale;
            return this;
        }

        public Builder<T> withTextScale(float textScale) {
            this.prototype.textScale = textScale;
            return this;
        }

        public Builder<T> withBottomOffset(float bottomOffset) {
            this.prototype.bottomOffset = bottomOffset;
            return this;
        }

        public Builder<T> withRightOffset(float rightOffset) {
            this.prototype.rightOffset = rightOffset;
            return this;
        }

        public Builder<T> withTitleMargin(float titleMargin) {
            this.prototype.titleMargin = titleMargin;
            return this;
        }

        public Builder<T> withGuiScale(float guiScale) {
            this.prototype.guiScale = guiScale;
            return this;
        }

        public Builder<T> withIconHeight(float iconHeight) {
            this.prototype.iconHeight = iconHeight;
            return this;
        }

        /**
         * Returns the prototype itself, so further builder calls keep changing the built menu.
         */
        public ContextMenu<T> build() {
            return prototype;
        }
    }

    public Map<ContextMenuKey, IButton> getButtons() {
        return buttons;
    }

    public float getContainerBottom() {
        return containerBottom;
    }

    public float getContainerRight() {
        return containerRight;
    }

    public float getPosX() {
        return posX;
    }

    public float getPosY() {
        return posY;
    }

    public float getMenuWidth() {
        return menuWidth;
    }

    public float getMenuElementHeight() {
        return menuElementHeight;
    }

    public float getIconHeight() {
        return iconHeight;
    }

    public float getTitleHeight() {
        return titleHeight;
    }

    public float getTitleScale() {
        return titleScale;
    }

    public float getTitleMargin() {
        return titleMargin;
    }

    public float getTextScale() {
        return textScale;
    }

    public float getBottomOffset() {
        return bottomOffset;
    }

    public float getRightOffset() {
        return rightOffset;
    }

    public float getGuiScale() {
        return guiScale;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public boolean isOpen() {
        return open;
    }

    public T getSelectedItem() {
        return selectedItem;
    }

    public ContextMenuItems<T> getContextMenuItems() {
        return contextMenuItems;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCustomFont() {
        return customFont;
    }

    /**
     * Lets Guice create menus; newBuilder calls it directly.
     */
    @Inject
    public ContextMenu() {

    }

    public void setCustomFont(boolean customFont) {
        this.customFont = customFont;
    }
}
