package net.lanbevel.api.gui.elements.box;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NoArgsConstructor;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.elements.IWidget;
import net.lanbevel.api.gui.elements.button.DefaultModButton;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.util.Cuboid;

/**
 * A box widget with a title bar, an optional icon and a content area.
 */

@NoArgsConstructor
@AllArgsConstructor
@Builder
public final class BoxWidget implements IWidget {

    private static final IDrawHelper DRAW_HELPER = LanbeVel.getInjector().getInstance(IDrawHelper.class);

    private float widgetX, widgetY; // position
    private float width, height; // dimension
    private float titleHeight; // the title height
    private int titleColor; // the title color
    private int rendererColor; // the renderer color
    private String text; // the title text
    private float textScale; // the text scale
    private ResourceLocation iconLocation; // the icon resourcelocation (maybe null)
    private BoxWidgetRenderer renderer; // the renderer represents the box widget's content
    private ExtraWidgetCollection extraWidgetCollection; // the widget collection
    private BoxWidgetInitialization initialization; // the initialization

    /**
     * Kept by the builder as an empty mutable list, so addWidget and clear work on a built
     * instance.
     */
    @Builder.Default
    private List<IWidget> extraWidgets = new ArrayList<>(); // the extra widgets for additional button interaction
    private boolean initialized;


    /**
     * Gets the width of an IWidget instance
     *
     * @return the {@code width} of an IWidget
     */
    @Override
    public float getWidgetWidth() {
        return this.width;
    }

    /**
     * Gets the height of an IWidget instance
     *
     * @return the {@code height} of an IWidget
     */
    @Override
    public float getWidgetHeight() {
        return this.height;
    }

    /**
     * Gets the x position of an IWidget instance
     *
     * @return the {@code x-position} of an IWidget
     */
    @Override
    public float getWidgetX() {
        return this.widgetX;
    }

    /**
     * Set a new x position of an IWidget instance
     *
     * @param x new x position of an IWidget
     */
    @Override
    public void setWidgetX(float x) {
        this.widgetX = x;
    }

    /**
     * Gets the y position of an IWidget instance
     *
     * @return the {@code y-position} of an IWidget
     */
    @Override
    public float getWidgetY() {
        return this.widgetY;
    }

    /**
     * Set a new y position of an IWidget instance
     *
     * @param y new y position of an IWidget
     */
    @Override
    public void setWidgetY(float y) {
        this.widgetY = y;
    }

    /**
     * Initialize the widget
     */
    @Override
    public void initial() {
        // Clearing the flag makes the next draw rebuild the extra widgets from
        // extraWidgetCollection at the current position.
        this.initialized = false;

        if (this.initialization != null) {
            // Only widgets added by an earlier initialization are dropped. Without an
            // initialization hook, the existing list is kept.
            this.extraWidgets.clear();
            Cuboid cuboid = Cuboid.builder()
                    .left(this.widgetX).top(this.widgetY)
                    .bottom(this.widgetY + this.height)
                    .right(this.widgetX + this.width)
                    .build();

            // The hook gets the whole widget bounds, including the title bar. It may call
            // addWidget on the widget it is passed.
            this.initialization.initial(cuboid, this);
        }
    }

    /**
     * Renders an interactive widget to the screen
     *
     * @param mouseX       current mouse x position
     * @param mouseY       current mouse y position
     * @param partialTicks the partialTicks
     */
    @Override
    public void draw(int mouseX, int mouseY, float partialTicks) {
        float titleBottom = this.widgetY + this.titleHeight;

        // Extra widgets are built lazily on the first draw after initial(), from the content area
        // below the title bar. This runs only when extraWidgetCollection is set.
        if (!this.initialized) {
            if (this.extraWidgetCollection != null) {
                Cuboid cuboid = Cuboid.builder()
                        .left(this.widgetX).top(titleBottom)
                        .bottom(this.widgetY + this.height)
                        .right(this.widgetX + this.width)
                        .build();
                // This replaces the whole list, so widgets added through addWidget or the
                // initialization hook before this draw are discarded.
                this.extraWidgets = this.extraWidgetCollection.extraWidgets(cuboid);
            }

            this.initialized = true;
        }

        DRAW_HELPER.drawRect(this.widgetX, this.widgetY, this.widgetX + this.width,
                titleBottom, this.titleColor);

        Cuboid titleCuboid = Cuboid.builder()
                .top(this.widgetY).left(this.widgetX).bottom(titleBottom).right(this.widgetX + this.width)
                .build();

        //Shrink the text scale until the text fits into the title bar
        {
            // The text is left-aligned with a 6-unit inset and must end by the right edge. The
            // scale shrinks by 0.05 per step on a local copy.
            float initialTextScale = this.textScale;

            while (titleCuboid.left() + 6 + DRAW_HELPER.getStringWidth(this.text, initialTextScale) > titleCuboid.right()) {
                initialTextScale -= 0.05f;
            }

            Fonts.ARIAL_ROUNDED.renderer().drawScaledString(this.text, titleCuboid.left() + 6,
                    titleCuboid.middleOfHeight() - 2, -1, initialTextScale);
        }

        // The icon is square and vertically centred, with a margin of 28% of the bar height above
        // and below. For example, a bar 20 high gives margins of 5.6 and an icon 8.8 wide, placed
        // 6 units in from the right.
        if (this.iconLocation != null) {
            float height = titleCuboid.height();
            float distanceBetween = 0.28f;
            float distance = height * distanceBetween;
            float iconSize = height - distance * 2;
            DRAW_HELPER.bindTexture(this.iconLocation);
            DRAW_HELPER.drawTexturedRect(titleCuboid.right() - iconSize - 6, titleCuboid.top() + distance, iconSize, iconSize);
        }

        float boxBottom = this.widgetY + this.height;

        DRAW_HELPER.drawRect(this.widgetX, titleBottom, this.widgetX + this.width,
                boxBottom, this.rendererColor);

        Cuboid cuboid = Cuboid.builder()
                .top(titleBottom).left(this.widgetX).bottom(boxBottom).right(this.widgetX + this.width)
                .build();

        // The renderer and the extra widgets get the content area only, which starts at
        // titleBottom.
        if (this.renderer != null) {
            this.renderer.render(cuboid);
        }

        // Extra widgets are drawn after the content renderer, so they appear on top of it.
        for (IWidget widget : this.extraWidgets) {
            widget.draw(mouseX, mouseY, partialTicks);
        }
    }

    /**
     * Handle mouse click interaction
     *
     * @param mouseX      the current mouse x position
     * @param mouseY      the current mouse y position
     * @param mouseButton the type of button pressed
     * @return if the widget interaction was successfully
     */
    @Override
    public boolean mouseClickedWidget(int mouseX, int mouseY, int mouseButton) {
        // The first extra widget that reports a hit consumes the click, and later widgets in the
        // list are not asked.
        for (IWidget widget : this.extraWidgets) {
            if (widget.mouseClickedWidget(mouseX, mouseY, mouseButton)) {
                // For mod buttons, the click sound and the onClick action are triggered here,
                // after the button reports a hit.
                if (widget instanceof DefaultModButton) {
                    DefaultModButton button = (DefaultModButton) widget;
                    button.playClickSound();
                    button.onClick();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Called whenever the mouse is scrolled.
     *
     * @param mouseX      the current mouse x position
     * @param mouseY      the current mouse y position
     * @param mouseDeltaY the scroll amount
     */
    @Override
    public void mouseScrolled(int mouseX, int mouseY, double mouseDeltaY) {
        // Scroll, drag and release events go to every extra widget, unlike clicks, which stop at
        // the first hit.
        for (IWidget widget : this.extraWidgets) {
            widget.mouseScrolled(mouseX, mouseY, mouseDeltaY);
        }
    }

    /**
     * Handle mouse moving interaction
     *
     * @param mouseX      the current mouse x position
     * @param mouseY      the current mouse y position
     * @param mouseButton the type of button pressed
     * @param startMouseX the mouse x position where the drag started
     * @param startMouseY the mouse y position where the drag started
     */
    @Override
    public void mouseDraggedWidget(int mouseX, int mouseY, int mouseButton, int startMouseX, int startMouseY) {
        for (IWidget widget : this.extraWidgets) {
            widget.mouseDraggedWidget(mouseX, mouseY, mouseButton, startMouseX, startMouseY);
        }
    }

    /**
     * Handle mouse releasing interaction
     *
     * @param mouseX the current mouse x position
     * @param mouseY the current mouse y position
     * @param mouseButton the type of button pressed
     */
    @Override
    public void mouseReleasedWidget(int mouseX, int mouseY, int mouseButton) {
        for (IWidget widget : this.extraWidgets) {
            widget.mouseReleasedWidget(mouseX, mouseY, mouseButton);
        }
    }

    /**
     * adds another widget to the extra ones
     * @param widget the new widget
     */
    public void addWidget(IWidget widget) {
        this.extraWidgets.add(widget);
    }

    @FunctionalInterface
    public interface ExtraWidgetCollection {
        /**
         * Receives the content area below the title bar and returns the widgets that become the
         * new extra widget list.
         */
        List<IWidget> extraWidgets(Cuboid cuboid);
    }

    @FunctionalInterface
    public interface BoxWidgetRenderer {
        void render(Cuboid cuboid);
    }

    @FunctionalInterface
    public interface BoxWidgetInitialization {
        void initial(Cuboid cuboid, BoxWidget widget);
    }
}
