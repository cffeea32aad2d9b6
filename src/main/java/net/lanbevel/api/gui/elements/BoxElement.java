/*
 * Draws a rectangular panel with a title strip on top and a body below, and lets callers plug in
 * rendering and input through consumers and a listener. Lombok generates the constructors, the
 * accessors and a builder, and the builder fills in the two colours unless they are set. A caller
 * runs initial once, then draw each frame and mouseClicked on clicks. draw stores the mouse
 * position and mouseClicked stores the click, so callbacks can read them back from the element.
 */
package net.lanbevel.api.gui.elements;

import java.util.function.Consumer;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.Fonts;

@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
@Builder
public final class BoxElement {

    private int top;
    private int left;
    /**
     * height covers the whole panel including the title strip; the body takes the remaining height
     * minus titleHeight.
     */
    private int width, height;
    private int titleHeight;

    /**
     * Multiplied by 1.1 for the default title text; it stays 0 when the builder never sets it.
     */
    private float textScale;

    private String title;

    /**
     * Applied by the builder unless another colour is given.
     */
    @Builder.Default
    private int backgroundColor = -16448251;

    @Builder.Default
    private int titleBackground = -16777216;

    /**
     * Draws the body, and runs only when draw is called with boxRender true.
     */
    private Consumer<BoxElement> boxRenderer;
    private Consumer<BoxElement> hoverRenderer;
    /**
     * When set, it replaces the default centred title text.
     */
    private Consumer<BoxElement> titleRenderer;
    private Consumer<BoxElement> initialConsumer;

    private BoxElement.RenderListener renderListener;

    /**
     * The position from the last draw call; the overloads without coordinates store 0, 0.
     */
    private int mouseX, mouseY;
    /**
     * Updated only when a renderListener is present.
     */
    private int mouseButton, clickedMouseX, clickedMouseY;

    private static final IDrawHelper DRAW_HELPER = LanbeVel.getInjector().getInstance(IDrawHelper.class);

    public void initial() {
        if (this.initialConsumer != null) this.initialConsumer.accept(this);
        if (this.renderListener != null) this.renderListener.onInit(this);
    }

    public void draw() {
        this.draw(0, 0);
    }

    public void draw(int mouseX, int mouseY) {
        this.draw(true, mouseX, mouseY);
    }

    /**
     * Not called by draw; callers decide when hover rendering happens.
     */
    public void drawHovered() {
        if (this.hoverRenderer == null) return;
        this.hoverRenderer.accept(this);
    }

    public void draw(boolean boxRender) {
        this.draw(boxRender, 0, 0);
    }

    public void draw(boolean boxRender, int mouseX, int mouseY) {
        this.mouseX = mouseX;
        this.mouseY = mouseY;

        // The background goes first so that the box renderer and the listener paint over it.
        this.drawBackground();
        if (boxRender) this.drawBoxRender();

        if (this.renderListener != null) this.renderListener.onRender(this, mouseX, mouseY);
    }

    public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
        if (this.renderListener == null) return;
        this.clickedMouseX = mouseX;
        this.clickedMouseY = mouseY;
        this.mouseButton = mouseButton;

        this.renderListener.onClick(mouseX, mouseY, mouseButton);
    }

    private void drawBackground() {
        // With top 10, titleHeight 20 and height 100, the title strip covers 10 to 30 and the body
        // covers 30 to 110.
        DRAW_HELPER.drawRect(this.left, this.top, this.left + this.width, this.top + this.titleHeight, this.titleBackground);
        DRAW_HELPER.drawRect(this.left, this.top + this.titleHeight, this.left + this.width, this.top + this.height, this.backgroundColor);

        // The default text appears only when a title is set and there is no titleRenderer; a
        // titleRenderer runs even when the title is null.
        if (this.title != null && this.titleRenderer == null) {
            int right = this.left + this.width;
            int bottom = this.top + this.titleHeight;

            // With left 0, width 100, top 10 and titleHeight 20, the text is centred at x 50 and y
            // (10 + 30) / 2 + 3 = 23.
            Fonts.ARIAL_ROUNDED.renderer()
                    .drawCenteredScaledString(this.title, (this.left + right) / 2F, (this.top + bottom) / 2F + 3F, -1, this.textScale * 1.1F);
        } else if (this.titleRenderer != null) {
            this.titleRenderer.accept(this);
        }
    }

    public void drawBoxRender() {
        if (this.boxRenderer == null) return;
        this.boxRenderer.accept(this);
    }

    public int getBoxHeight() {
        return this.height - this.titleHeight;
    }

    public int getBoxTop() {
        return this.top + this.titleHeight;
    }

    public int getBoxBottom() {
        return this.top + this.height;
    }

    /**
     * Every method defaults to a no-op, so implementers override only the ones they need.
     */
    public interface RenderListener {
        default void onInit(BoxElement boxElement) { }
        default void onClick(int mouseX, int mouseY, int mouseButton) { }
        default void onRender(BoxElement boxElement, int mouseX, int mouseY) { }
        default void onRenderAfter(BoxElement boxElement, int mouseX, int mouseY) { }
        default void onScrolling(int scrollingX, int scrollingY, double scrollingDeltaY) { }
    }

}
