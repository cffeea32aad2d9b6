/*
 * Edits a colour with a hue bar dragged directly, plus brightness, saturation and optional alpha
 * sliders whose callbacks write into fields that draw turns back into color. Hue dragging is
 * polled inside draw, while slider clicks arrive through mouseClicked, so both must be called. The
 * brightness and saturation fields stay zero until a slider callback writes them. While the left
 * button is held and neither HSB slider is clicking, draw passes the colour to the consumer on
 * every frame.
 */
package net.lanbevel.api.gui.elements.color;

import java.awt.Color;
import java.util.function.Consumer;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.gui.elements.Slider;
import net.lanbevel.api.input.Mouse;
import net.lanbevel.mod.LanbeVel;

public class SmallColorPicker{

    private int color;
    /**
     * When true, the preview square and the brightness and saturation sliders are drawn.
     */
    private boolean onlyOneFBlock = true;

    private final Consumer<Integer> colorConsumer;
    private final boolean hasAlpha;

    private final IGLUtil glUtil;
    private final IDrawHelper drawHelper;
    private final Mouse mouse;

    private Slider brightnessSlider;
    private Slider saturationSlider;
    private final Slider alphaSlider;

    private float hue;
    private float brightness;
    private float saturation;
    /**
     * Stays true while a hue drag continues, so the hue keeps updating after the pointer leaves
     * the bar.
     */
    private boolean isDragged;

    /**
     * When set, draw shifts everything below it down by 10 px.
     */
    private String label;

    private int previewColorWidth;
    private static final IGuiFactory GUI_FACTORY =
            LanbeVel.getInjector().getInstance(IGuiFactory.class);

    public SmallColorPicker(int color, Consumer<Integer> colorConsumer, boolean hasAlpha) {
        // The alpha slider puts its value into the top byte of the colour and keeps the RGB bytes;
        // draw then rebuilds the RGB bytes from HSB on every frame.
        this.alphaSlider = new Slider(0.0f, 255.0f, 255.0f, value -> this.color = (this.color & 0xFFFFFF) | (value.intValue() << 24));
        this.glUtil = LanbeVel.getInjector().getInstance(IGLUtil.class);
        this.drawHelper = LanbeVel.getInjector().getInstance(IDrawHelper.class);
        this.mouse = LanbeVel.getInjector().getInstance(Mouse.class);
        this.previewColorWidth = 10;
        this.color = color;
        this.colorConsumer = colorConsumer;
        this.hasAlpha = hasAlpha;
        float[] hsb = Color.RGBtoHSB((color >> 16) & 255, (color >> 8) & 255, color & 255, null);
        this.hue = hsb[0];
        // Brightness comes from hsb[2] and saturation from hsb[1]; each callback writes its
        // slider's value into the matching field.
        this.brightnessSlider = new Slider(0.0f, 1.0f, hsb[2], value -> this.brightness = value);
        this.saturationSlider = new Slider(0.0f, 1.0f, hsb[1], value -> this.saturation = value);
    }
    /**
     * getCurrentModGui is called and its result discarded before the mouse is read; mouseY does
     * the same.
     */
    public int mouseX(){
       GUI_FACTORY.getCurrentModGui();
       return this.mouse.getX();
    }


    public int mouseY(){
        GUI_FACTORY.getCurrentModGui();
        return this.mouse.getY();
    }




    public void setColor(int color) {
        float[] hsb = Color.RGBtoHSB((color >> 16) & 255, (color >> 8) & 255, color & 255, null);
        this.hue = hsb[0];
        // Both sliders are replaced, so any drag on the old ones is lost, while the alpha slider
        // is kept; the color field is not assigned here and is rebuilt from HSB on the next draw.
        this.brightnessSlider = new Slider(0.0f, 1.0f, hsb[2], value -> this.brightness = value);
        this.saturationSlider = new Slider(0.0f, 1.0f, hsb[1], value -> this.saturation = value);
        // The consumer receives the argument as given, alpha byte included.
        this.colorConsumer.accept(color);
    }

    public void draw(float x, float y, float width, float height) {
        // color is rebuilt from HSB on every frame; with alpha enabled its alpha byte is kept.
        int rgb = Color.getHSBColor(this.hue, this.saturation, this.brightness).getRGB();
        this.color = this.hasAlpha ? (this.color & 0xFF000000) | (rgb & 0xFFFFFF) : rgb;
        if (this.label != null) {
            this.drawHelper.drawStringWithShadow(this.label, x, y, -1);
            y += 10.0f;
        }
        if (this.onlyOneFBlock) {
            this.drawHelper.drawRect(x + width - this.previewColorWidth, y - (2 + this.previewColorWidth), x + width, y - 2.0f, this.color + (this.hasAlpha ? 0 : -16777216));
        }
        // Unless newerGLVersion reports true, the hue bar is drawn with its corner arguments
        // swapped.
        if (!LanbeVel.getInstance().getMinecraftVersion().newerGLVersion()) {
            this.drawHelper.drawHueBar(x + width, y + height, x, y, true);
        } else {
            this.drawHelper.drawHueBar(x, y, x + width, y + height, true);
        }
        if (this.onlyOneFBlock) {
            // The last argument is false while a hue drag is active.
            this.brightnessSlider.draw(x, y + height + 3.0f, x + width, !this.isDragged);
            // The sliders stack below the bar with 3 px gaps: brightness at height + 3, and
            // saturation at height + 6 plus the brightness slider's height.
            this.saturationSlider.draw(x, y + height + 6.0f + this.brightnessSlider.getHeight(), x + width, !this.isDragged);
        }
        // The handle uses the hue from before this frame's update, so it trails the mouse by one
        // frame.
        float dragged = this.hue * width;
        // A hue drag cannot start or continue while either HSB slider reports clicking.
        if (this.mouse.isDown(0) && !this.brightnessSlider.isClicking() && !this.saturationSlider.isClicking()) {
            if (this.drawHelper.isInBounds(x, y, x + width, y + height, mouseX(), mouseY()) || this.isDragged) {
                this.isDragged = true;
                if (mouseX() < x) {
                    this.hue = 0.0f;
                } else if (this.mouseX() > x + width) {
                    this.hue = 1.0f;
                } else {
                    // For example, 40 px into an 80-wide bar gives hue 0.5.
                    this.hue = (this.mouseX() - x) / width;
                }
            }
            // The colour sent here was built at the top of draw, before this frame's hue change,
            // so the consumer sees a new hue one frame later.
            this.colorConsumer.accept(this.color);
        } else {
            this.isDragged = false;
        }
        this.glUtil.pushMatrix();
        this.glUtil.translate(0.0f, 0.0f, 10.0f);
        this.drawHelper.drawRect(x + dragged - 1.5d, y, x + dragged + 1.5d, y + height, -1);
        this.glUtil.popMatrix();
        if (this.hasAlpha) {
            // The alpha slider is inset 5 px and sits 27 px below the hue bar.
            this.alphaSlider.draw(x + 5.0f, y + height + 27.0f, x + width, !this.isDragged);
        }
    }

    public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
        // The calls short-circuit in the order brightness, alpha, saturation, so the first slider
        // that accepts a click keeps it from the rest.
        return this.brightnessSlider.mouseClicked(mouseX, mouseY, mouseButton) || this.alphaSlider.mouseClicked(mouseX, mouseY, mouseButton) || this.saturationSlider.mouseClicked(mouseX, mouseY, mouseButton);
    }

    public float getHeight(float pickerHeight) {
        // For pickerHeight 10, no label and no alpha, the result is 10 + both slider heights + 4.
        return pickerHeight + (this.label != null ? 15 : 0) + this.brightnessSlider.getHeight() + this.saturationSlider.getHeight() + (this.hasAlpha ? 7.0f + this.alphaSlider.getHeight() : 4.0f);
    }

    public int getColor() {
        return this.color;
    }

    public void setOnlyOneFBlock(boolean onlyOneFBlock) {
        this.onlyOneFBlock = onlyOneFBlock;
    }


    public void setLabel(String label) {
        this.label = label;
    }


    public void setPreviewColorWidth(int previewColorWidth) {
        this.previewColorWidth = previewColorWidth;
    }
}
