/*
 * Draws one action tile and turns clicks on it into callbacks. The tile is a black box with the
 * action's icon across the middle half, the cropped and wrapped title below it, and an on/off
 * switch near the bottom; when editable it also shows gear and trash buttons in the top corners.
 * render records which of these parts the mouse is over, and mouseClicked acts only on those
 * flags, so a click is judged against the layout of the most recent render. Toggling asks the
 * registered function whether the new state is allowed, and deleting sets a flag the owning list
 * reads through isDeleted.
 */
package net.lanbevel.mod.gui.settings.playermenu.component;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.gui.settings.ComponentRenderData;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.gui.settings.component.toggle.ToggleComponent;

public class ActionComponent extends SettingsComponent {

    private final String resourceLocation;
    private final String title;

    private Function<Boolean,Boolean> toggleFunction = null;
    private Consumer<Void> deleteConsumer = null, editConsumer = null;

    private boolean enabled = false;
    /**
     * deleted only ever goes from false to true; the owner drops the tile once it sees it.
     */
    private boolean editable = false, deleted = false;

    /**
     * Written on each render and read by mouseClicked, so they hold the hover state of the last
     * frame drawn.
     */
    private boolean hoveredToggle = false, hoveredEdit = false, hoveredDelete = false;

    @Override
    public void render(ComponentRenderData renderData) {
        drawHelper.drawRect(
                renderData.getX(),
                renderData.getY(),
                renderData.getRight(),
                renderData.getY() + renderData.getHeight(),
                0xFF000000
        );

        float currentY = renderData.getY() + 3;
        // The tile is split into quarters horizontally; for a 60-wide tile a quarter is 15, so the
        // square icon starts at x+16 and is 28.5 on each side, filling the middle half.
        float contentWidthFourths = (renderData.getRight() - renderData.getX()) / 4f;
        ResourceLocation icon = new ResourceLocation(resourceLocation);
        this.drawHelper.bindTexture(icon);
        this.drawHelper.drawTexturedRect(
                renderData.getX() + contentWidthFourths + 1,
                currentY,
                contentWidthFourths * 2 - 1.5d,
                contentWidthFourths * 2 - 1.5d
        );

        float textScale = 0.65f; // Adjust for smaller text

        // Wrapping happens in unscaled units, so the full tile width is divided by the scale; a
        // 60-wide tile wraps at about 92 units, which shrink back to 60 once drawn at 0.65.
        float textWidth = contentWidthFourths * 4f / textScale;

        List<String> texts = drawHelper.listFormattedStringToWidth(crop(title), (int) textWidth);
        // The icon is two quarters minus 1.5 tall, so adding two quarters plus 2.5 leaves a gap of
        // 4 below it.
        currentY += contentWidthFourths * 2 + 2.5d;

        for (String text : texts) {
            // The x passed is the tile's horizontal middle.
            drawHelper.drawScaledString(
                    text,
                    renderData.getX() + contentWidthFourths * 2,
                    currentY,
                    -1,
                    textScale,
                    false,
                    true
            );
            // Each wrapped line moves down a fixed 7 units, whatever the tile size.
            currentY += 7;
        }

        // Subtracting 12.15, half of the switch's drawn width of 24.3, puts the switch at the
        // tile's horizontal middle.
        float toggleX = renderData.getX() + (contentWidthFourths * 2 - 12.15f);
        float toggleY = renderData.getY() + renderData.getHeight() - 15;

        this.hoveredToggle = this.isHoveredOverSwitch(renderData, toggleX, toggleY);
        boolean toggled = this.isActive();

        // One of four textures is chosen from the on/off state and whether the mouse is over the
        // switch.
        this.drawHelper.bindTexture(hoveredToggle ?
                toggled ? ToggleComponent.ON_HOVER : ToggleComponent.OFF_HOVER
                : toggled ? ToggleComponent.ON : ToggleComponent.OFF);

        this.drawHelper.drawTexturedRect(
                toggleX,
                toggleY,
                24.3f,
                9d
        );

        // When not editable, the edit and delete buttons are neither drawn nor hit-tested, so
        // their hover flags keep their earlier values.
        if (editable) {
            hoveredEdit = this.drawEditButton(
                    renderData.getX() + 2,
                    renderData.getY() + 2,
                    8,
                    renderData.getMouseX(),
                    renderData.getMouseY(),
                    "lanbevel:textures/symbols/gear.png"
            );
            // At right minus 11, the 8-wide box plus its 1-unit border ends 2 units from the right
            // edge, mirroring the gear's 2-unit inset on the left.
            hoveredDelete = this.drawEditButton(
                    renderData.getRight() - 11,
                    renderData.getY() + 2,
                    8,
                    renderData.getMouseX(),
                    renderData.getMouseY(),
                    "lanbevel:textures/symbols/trash.png"
            );
        }
    }

    private String crop(String title) {
        // Titles longer than 20 characters keep their first 20 and gain "..."; a 25-character
        // title becomes 23 characters.
        return title.length() > 20 ? title.substring(0, 20) + "..." : title;
    }

    /**
     * The hit test always covers 8 by 8 units from x,y; the result is returned so render can store
     * it as that button's hover flag.
     */
    private boolean drawEditButton(float x, float y, int boxWidth, int mouseX, int mouseY, String texture) {
        boolean hover = this.drawHelper.isInBounds(
                x,
                y,
                x + 8,
                y + 8,
                mouseX,
                mouseY
        );

        drawBoxBackground(x, y, boxWidth, hover);
        this.drawHelper.bindTexture(new ResourceLocation(texture));
        this.drawHelper.drawTexturedRect(
                x + 1,
                y + 1,
                6,
                6
        );
        return hover;
    }

    /**
     * The first rect extends one unit past the box on every side and the second covers the box
     * itself, so the first shows only as a border; both colors change when hovered.
     */
    private void drawBoxBackground(float x, float y, int boxWidth, boolean hovered) {
        this.drawHelper.drawRect(
                x - 1,
                y - 1,
                x + boxWidth + 1,
                y + boxWidth + 1,
                hovered ? 0xFF7CFF98 : 0xFF282828
        );
        this.drawHelper.drawRect(
                x,
                y,
                x + boxWidth,
                y + boxWidth,
                hovered ? 0xFF000F03 : 0xFF000000
        );
    }

    private boolean isHoveredOverSwitch(ComponentRenderData renderData, float toggleX, float toggleY) {
        // The hit area starts at the switch's top-left corner and is 31.5 wide and 12 tall, with
        // inclusive bounds.
        return renderData.getMouseX() >= toggleX && renderData.getMouseX() <= toggleX + 31.5f && renderData.getMouseY() >= toggleY && renderData.getMouseY() <= toggleY + 12;
    }

    private boolean isActive() {
        return this.enabled;
    }

    @Override
    public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
        // Each flag is checked on its own, so overlapping hover areas would fire more than one
        // action for a single click; the mouse button is not looked at.
        if (this.hoveredToggle) triggerToggle();
        if (this.hoveredDelete) triggerDelete();
        if (this.hoveredEdit) triggerEdit();

        return this.hoveredToggle || this.hoveredDelete || this.hoveredEdit;
    }

    public void onToggle(Function<Boolean,Boolean> toggleFunction) {
        this.toggleFunction = toggleFunction;
    }

    public void onEdit(Consumer<Void> consumer) {
        this.editConsumer = consumer;
    }

    public void onDelete(Consumer<Void> consumer) {
        this.deleteConsumer = consumer;
    }

    private void triggerToggle() {
        // The callback gets the requested new state and the flag flips only if it returns true;
        // with no callback registered the switch never changes.
        if(this.toggleFunction != null && this.toggleFunction.apply(!this.enabled)) {
            this.enabled = !this.enabled;
        }
    }

    private void triggerDelete() {
        if (this.deleteConsumer != null) {
            this.deleteConsumer.accept(null);
        }
        // Marked deleted even when no consumer is set.
        deleted = true;
    }

    private void triggerEdit() {
        if (this.editConsumer != null) {
            this.editConsumer.accept(null);
        }
    }

    @Override
    public float getHeight(float y, float left, float right, float settingsTop, float settingsBottom) {
        return 0; // the owning list sets the entry height itself
    }

    public ActionComponent(String resourceLocation, String title) {
        this.resourceLocation = resourceLocation;
        this.title = title;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isDeleted() {
        return deleted;
    }
}
