/*
 * Draws a settings row: a translucent background, a 1-unit state strip on the left, an optional
 * 12x12 icon, a title wrapped and drawn at 0.8 scale, and an on/off switch image at the right
 * edge. Row height depends on how many lines the title wraps into, so draw records its position
 * and height. isHoveredOverSwitch and click use these values, which means draw should run before
 * click.
 */
package net.lanbevel.api.gui.elements.button;

import java.util.List;
import java.util.function.Consumer;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.input.Mouse;
import net.lanbevel.mod.LanbeVel;

public class ToggleButton {

    protected final String title;
    protected final ResourceLocation icon;
    /**
     * Position from the last draw or from the second constructor; with the first constructor, both
     * stay 0 until draw(left, top) is called.
     */
    protected double left, top;
    /**
     * Height measured in the last draw; it is 0 until then, which makes the hit area empty.
     */
    protected int lastHeight;
    protected double right;
    protected boolean state;
    protected final Consumer<Boolean> listener;


    private static final ResourceLocation ON = new ResourceLocation("lanbevel", "textures/switches/old/on.png");
    private static final ResourceLocation ON_HOVER = new ResourceLocation("lanbevel", "textures/switches/old/on_hover.png");
    private static final ResourceLocation OFF = new ResourceLocation("lanbevel", "textures/switches/old/off.png");
    private static final ResourceLocation OFF_HOVER = new ResourceLocation("lanbevel", "textures/switches/old/off_hover.png");

    /**
     * These collaborators are fetched from the LanbeVel injector once per instance, at
     * construction.
     */
    protected final IDrawHelper drawHelper = LanbeVel.getInjector().getInstance(IDrawHelper.class);
    protected final IGLUtil glUtil = LanbeVel.getInjector().getInstance(IGLUtil.class);
    protected final Mouse mouse = LanbeVel.getInjector().getInstance(Mouse.class);

    public ToggleButton(String title, ResourceLocation icon, double right, boolean state, Consumer<Boolean> 
    listener) {
        this.title = title;
        this.icon = icon;
        this.right = right;
        this.state = state;
        this.listener = listener;
    }


    public ToggleButton(String title, ResourceLocation icon, double right, boolean state, Consumer<Boolean> 
    listener, int left, int top) {
        this.title = title;
        this.icon = icon;
        this.right = right;
        this.state = state;
        this.listener = listener;

        this.left = left;
        this.top = top;
    }

    /**
     * Redraws at the stored position.
     */
    public int draw() {
        return draw(this.left, this.top);
    }

    public int draw(double left, double top) {
        this.left = left;
        this.top = top;

        // Height is 9 per wrapped line plus 12.8, rounded up: one line gives ceil(21.8) = 22, and
        // two lines give ceil(30.8) = 31.
        List<String> lines = this.drawHelper.listFormattedStringToWidth(this.title, this.getTextWidth(left));
        int height = (int) Math.ceil(lines.size() * 9F + 12.8F);

        boolean hovered = this.drawHelper.isInBounds(left, top, this.right, this.top + height, this.mouse.getX(), this.mouse.getY());

        this.drawHelper.drawRect(left, this.top, this.right, this.top + height, hovered ? 0x40FFFFFF : 0x20FFFFFF);
        this.drawHelper.drawRect(left, this.top, left + 1, this.top + height, this.state ? 0xFF05FF22 : 0xFF8A2727);

        // Text starts 22 units in when there is an icon (the icon sits at +5 and is 12 wide) and 5
        // units in without one.
        int xOffset = this.icon != null ? 22 : 5;

        if (this.icon != null) {
            this.drawHelper.bindTexture(this.icon);
            this.drawHelper.drawTexturedRect(left + 5, this.top + (height - 12) / 2F, 12, 12);
        }

        // A single line is scaled about its origin and drawn at 0,0. With several lines, each one
        // translates, scales and translates back so it can be drawn at absolute coordinates,
        // stepping 9 unscaled units per line.
        if (lines.size() == 1) {
            this.glUtil.pushMatrix();
            this.glUtil.translate((float) left + xOffset, (float) this.top + 8, 0F);
            this.glUtil.scale(0.8F, 0.8F, 1F);
            this.drawHelper.drawStringWithShadow(lines.get(0), 0, 0, -1);
            this.glUtil.popMatrix();
        } else {
            double yOffset = this.top + 8;
            for (String line : lines) {
                this.glUtil.pushMatrix();
                this.glUtil.translate((float) left + xOffset, (float) yOffset, 0F);
                this.glUtil.scale(0.8F, 0.8F, 1F);
                this.glUtil.translate((float) -(left + xOffset), (float) -yOffset, 0F);
                this.drawHelper.drawStringWithShadow(line, (float) left + xOffset, (float) yOffset, -1);
                this.glUtil.popMatrix();

                yOffset += 9;
            }
        }

        // Recorded before the switch is drawn, so the hover test below uses this frame's height.
        this.lastHeight = height;

        // Draw Switch
        ResourceLocation texture = this.isHoveredOverSwitch() ? (this.state ? ON_HOVER : OFF_HOVER) : (this.state ? ON : OFF);

        this.drawHelper.bindTexture(texture);
        // The switch image is 26 by 13.37, placed 30 units in from the right and centred
        // vertically in the row.
        this.drawHelper.drawTexturedRect(this.right - 30, this.top + (height - 13.37) / 2D, 26, 13.37);

        return height;
    }

    /**
     * Same height formula as draw but without drawing, so a row can be laid out before it is
     * rendered.
     */
    public double getHeight(double left) {
        List<String> lines = this.drawHelper.listFormattedStringToWidth(this.title, this.getTextWidth(left));
        int height = (int) Math.ceil(lines.size() * 9 + 12.8);

        return height;
    }

    public int getTextWidth(double left) {
        // The wrap width is the space left after the icon and switch allowances (55 with an icon,
        // 38 without), times 1.25 because text is drawn at 0.8 scale. For example, right 200 and
        // left 0 with an icon give floor(145 * 1.25) = 181.
        return (int) Math.floor(((this.right - left- (this.icon != null ? 55 : 38)) * 1.25));
    }

    /**
     * Toggles only while the pointer is over the row and button 0 is down, then passes the new
     * state to the listener. Returns true when it toggled, so callers can stop handling the click.
     */
    public boolean click() {
        if (this.isHoveredOverSwitch() && this.mouse.isDown(0)) {
            this.state = !this.state;
            this.listener.accept(this.state);
            return true;
        }

        return false;
    }

    public boolean isHoveredOverSwitch() {
        // Tests the whole row rectangle from the last draw, the same area used for the background
        // hover, rather than only the switch image.
        return this.drawHelper.isInBounds(this.left, this.top, this.right, this.top + this.lastHeight, this.mouse.getX(), this.mouse.getY());
    }

    public String getTitle() {
        return this.title;
    }

    public void setRight(double right) {
        this.right = right;
    }

    public boolean isState() {
        return this.state;
    }
}
