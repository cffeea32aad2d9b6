/*
 * Edits a colour through three stacked horizontal bars for hue, saturation and brightness, and
 * handles mouse dragging inside draw, so draw must run every frame for input to register. hsbColor
 * holds the working state. On each frame with the left button down, color is rebuilt from it and
 * passed to the consumer, and dragStates keeps a bar captured while the pointer leaves it. With
 * onlyOne set, only the hue bar takes input and gets a handle, and the preview square and both
 * gradient bars are skipped.
 */
package net.lanbevel.api.gui.elements.color;

import java.awt.Color;
import java.util.function.Consumer;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.input.Mouse;
import net.lanbevel.mod.LanbeVel;

public class ColorPicker {

    /**
     * This is the vertical gap below each bar, and getHeight counts it once per bar.
     */
    private static final int PICKER_MARGIN = 3;

    private final Consumer<Integer> colorConsumer;

    private final IGLUtil glUtil;
    private final IDrawHelper drawHelper;
    private final Mouse mouse;

    private int color;
    /**
     * Hue, saturation and brightness, each from 0 to 1, where index i belongs to bar i.
     */
    private float[] hsbColor;
    private boolean onlyOne;

    /**
     * Entry i is true while bar i is being dragged; all three are cleared together when the button
     * is released.
     */
    private final boolean[] dragStates = new boolean[]{false, false, false};

    private int previewColorWidth;

    public ColorPicker(int color, Consumer<Integer> colorConsumer) {
        this.glUtil = LanbeVel.getInjector().getInstance(IGLUtil.class);
        this.drawHelper = LanbeVel.getInjector().getInstance(IDrawHelper.class);
        this.mouse = LanbeVel.getInjector().getInstance(Mouse.class);
        this.previewColorWidth = 10;
        this.color = color;
        this.colorConsumer = colorConsumer;
        // Red is read from bits 16-23, green from bits 8-15 and blue from bits 0-7, and the alpha
        // byte is dropped.
        this.hsbColor = Color.RGBtoHSB((color >> 16) & 255, (color >> 8) & 255, color & 255, null);
    }

    public void setColor(int color) {
        this.hsbColor = Color.RGBtoHSB((color >> 16) & 255, (color >> 8) & 255, color & 255, null);
        this.color = color;
        // Unlike the constructor, this notifies the consumer immediately.
        this.colorConsumer.accept(color);
    }

    public void draw(float x, float y, float width, float height) {
        if (this.mouse.isDown(0)) {
            // With onlyOne set, the loop stops after index 0.
            for (int i = 0; i < 3 && (!this.onlyOne || i <= 0); i++) {
                boolean draggingOther = false;
                for (int j = 0; j < 3; j++) {
                    // If another bar already holds the drag, this bar ignores the mouse even when
                    // the pointer is over it.
                    if (j != i && this.dragStates[j]) {
                        draggingOther = true;
                        break;
                    }
                }
                // Bar i's top is y + i * (height + 3), so with height 10 the saturation bar starts
                // at y + 13 and the brightness bar at y + 26.
                if (!draggingOther && (this.drawHelper.isInBounds(x, y + i * (height + PICKER_MARGIN), x + width, y + i * (height + PICKER_MARGIN) + height, this.mouse.getX(), this.mouse.getY()) || this.dragStates[i])) {
                    this.dragStates[i] = true;
                    // The pointer is clamped to 0 or 1 past either edge, and each break ends the
                    // search so that only one bar changes per frame.
                    if (this.mouse.getX() < x) {
                        this.hsbColor[i] = 0.0f;
                        break;
                    }
                    if (this.mouse.getX() > x + width) {
                        this.hsbColor[i] = 1.0f;
                        break;
                    }
                    // Inside the bar, the offset divided by the width gives the value, so 25 px
                    // into a 100-wide bar gives 0.25.
                    this.hsbColor[i] = (this.mouse.getX() - x) / width;
                    break;
                }
            }
            // This runs whenever the button is down, even when no bar was hit; getRGB gives full
            // alpha.
            this.color = Color.getHSBColor(this.hsbColor[0], this.hsbColor[1], this.hsbColor[2]).getRGB();
            this.colorConsumer.accept(this.color);
        } else {
            for (int i = 0; i < 3; i++) {
                this.dragStates[i] = false;
            }
        }
        if (!this.onlyOne) {
            this.drawHelper.drawRect(x + width - this.previewColorWidth, y - (2 + this.previewColorWidth), x + width, y - 2.0f, this.color);
        }
        this.drawHelper.drawHueBar(x, y, x + width, y + height, true);
        // This white overlay gets more opaque as saturation falls: saturation 0.25 gives alpha
        // (int) (0.75 * 255) = 191, washing the hue bar toward white.
        this.drawHelper.drawRect(x, y, x + width, y + height, 16777215 + ((int) ((1.0f - this.hsbColor[1]) * 255.0f) << 24));
        // This black overlay gets more opaque as brightness falls, darkening the hue bar.
        this.drawHelper.drawRect(x, y, x + width, y + height, ((int) ((1.0f - this.hsbColor[2]) * 255.0f) << 24));
        if (!this.onlyOne) {
            // The saturation bar runs from 0 to 1 at the current hue and brightness, and the next
            // line draws the brightness bar the same way at the current saturation.
            this.drawHelper.drawGradientRect(x, y + height + PICKER_MARGIN, x + width, y + (height * 2.0f) + PICKER_MARGIN, Color.HSBtoRGB(this.hsbColor[0], 0.0f, this.hsbColor[2]), Color.HSBtoRGB(this.hsbColor[0], 1.0f, this.hsbColor[2]), true);
            this.drawHelper.drawGradientRect(x, y + ((height + PICKER_MARGIN) * 2.0f), x + width, y + ((height + PICKER_MARGIN) * 2.0f) + height, Color.HSBtoRGB(this.hsbColor[0], this.hsbColor[1], 0.0f), Color.HSBtoRGB(this.hsbColor[0], this.hsbColor[1], 1.0f), true);
        }
        for (int i2 = 0; i2 < this.hsbColor.length && (!this.onlyOne || i2 <= 0); i2++) {
            float colorComponent = this.hsbColor[i2];
            float dragged = colorComponent * width;
            this.glUtil.pushMatrix();
            // Raising z by 10 draws the handles above the bars.
            this.glUtil.translate(0.0f, 0.0f, 10.0f);
            // Each handle is 3 px wide and centred on component * width.
            this.drawHelper.drawBorderRect(x + dragged - 1.5d, y + (i2 * (height + PICKER_MARGIN)), x + dragged + 1.5d, y + (i2 * (height + PICKER_MARGIN)) + height, -1, -1879048192);
            this.glUtil.popMatrix();
        }
    }

    /**
     * Three bars plus three margins are counted even when onlyOne hides two of the bars.
     */
    public float getHeight(float pickerHeight) {
        return (pickerHeight + PICKER_MARGIN) * 3.0f;
    }

    public int getColor() {
        return this.color;
    }

    public void setOnlyOne(boolean onlyOne) {
        this.onlyOne = onlyOne;
    }

    public void setPreviewColorWidth(int previewColorWidth) {
        this.previewColorWidth = previewColorWidth;
    }

}
