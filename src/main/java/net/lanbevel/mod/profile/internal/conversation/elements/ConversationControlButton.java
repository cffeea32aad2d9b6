/*
 * A square control button draws a background, which switches texture when selected, and a centered
 * icon. When the button is hovered, it grows slightly through an eased animation and shows a
 * tooltip below itself. A positive counter adds a notification dot at its top-right corner. A left
 * click inside the un-grown position plays the click sound and runs the optional callback.
 */
package net.lanbevel.mod.profile.internal.conversation.elements;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.gui.elements.GuiElement;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.sound.SoundHandler;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.GraphComponent;
import net.lanbevel.mod.util.animation.FadeInOutHelper;
import net.lanbevel.mod.util.animation.easing.EasingFunction;

public class ConversationControlButton extends GuiElement {
    private static final IGuiFactory GUI_FACTORY = LanbeVel.getInjector().getInstance(IGuiFactory.class);
    private static final IMinecraft MINECRAFT = LanbeVel.getInstance().getMinecraft();

    private static final ResourceLocation BACKGROUND = new ResourceLocation("lanbevel:textures/friend/icon_background.png");
    private static final ResourceLocation BACKGROUND_SELECTED = new ResourceLocation("lanbevel:textures/friend/icon_background_selected.png");

    private String tooltip;
    private ResourceLocation icon;
    private Runnable onClickRunnable;
    private boolean renderOldTooltip;
    /**
     * Values of 0 or below hide the notification dot.
     */
    protected int counter = 0;

    // Selected State
    private boolean selected = false;

    /**
     * Drives the hover growth with a sine ease over 100 ms. It is toggled every frame by the hover
     * state.
     */
    protected FadeInOutHelper sizeHelper;

    public ConversationControlButton(ResourceLocation icon, String tooltip, Runnable onClickRunnable) {
        this.icon = icon;
        this.onClickRunnable = onClickRunnable;
        this.tooltip = tooltip;
        this.sizeHelper = new FadeInOutHelper(EasingFunction.IN_OUT_SINE, 100L);
    }

    @Override
    public void draw(int mouseX, int mouseY) {
        // While the current mod GUI has an overlay open, the button never counts as hovered. This
        // suppresses both the growth and the tooltip.
        boolean overlayOpen = GUI_FACTORY.getCurrentModGui() instanceof Gui && ((Gui)GUI_FACTORY.getCurrentModGui()).getCurrentOverlay() != null;
        boolean hovered = !overlayOpen && this.position.isInArea(mouseX, mouseY);
        sizeHelper.setActive(hovered);

        // Each edge moves out by the helper's current value, so the button grows smoothly as the
        // animation progresses.
        float sizeIncrease = 1.0f * sizeHelper.getValue();

        Cuboid cuboid = Cuboid.builder()
                .left(this.position.left() - sizeIncrease)
                .top(this.position.top() - sizeIncrease)
                .right(this.position.right() + sizeIncrease)
                .bottom(this.position.bottom() + sizeIncrease)
                .build();

        DRAW_HELPER.bindTexture(this.selected ? BACKGROUND_SELECTED : BACKGROUND);
        DRAW_HELPER.drawTexturedRect(cuboid);

        // The icon is 60% of the current background width. For example, a 20-wide button gets a
        // 12-unit icon, centered.
        float iconSize = cuboid.width() * 0.6f;

        Cuboid iconCuboid = Cuboid.builder()
                .left(cuboid.middleOfWidth() - iconSize / 2.0f)
                .top(cuboid.middleOfHeight() - iconSize / 2.0f)
                .right(cuboid.middleOfWidth() + iconSize / 2.0f)
                .bottom(cuboid.middleOfHeight() + iconSize / 2.0f)
                .build();

        DRAW_HELPER.bindTexture(this.icon);
        DRAW_HELPER.drawTexturedRect(iconCuboid);

        if(counter > 0) {
            // The dot is anchored at the grown rectangle's top-right corner. Its size argument is
            // twice the icon size.
            DRAW_HELPER.drawNotificationDot(cuboid.right(), cuboid.top(), iconSize * 2, 0xFF0BEB49, 0xFF000000, counter);
        }

        if (hovered) {
            GraphComponent.renderCursorInfoBottom(
                    cuboid.middleOfWidth(), cuboid.bottom(), this.tooltip, cuboid.width()
            );
        }
    }

    @Override
    public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
        // Only the primary button (0) triggers the action. The test uses the un-grown position,
        // not the enlarged drawn rectangle.
        if (this.position.isInArea(mouseX, mouseY) && mouseButton == 0) {
            LanbeVel.getInjector().getInstance(SoundHandler.class).playClickSound();
            // The click sound plays and the click is consumed even when no callback is set.
            if (this.onClickRunnable != null) this.onClickRunnable.run();

            return true;
        } else {
            return super.mouseClicked(mouseX, mouseY, mouseButton);
        }
    }

    public void setRenderOldTooltip(boolean renderOldTooltip) {
        this.renderOldTooltip = renderOldTooltip;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public int getCounter() {
        return this.counter;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
