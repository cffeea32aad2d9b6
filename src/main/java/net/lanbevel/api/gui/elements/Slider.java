/*
 * Implements a horizontal slider between minValue and maxValue that snaps to multiples of step.
 * Each draw records its bounds, follows the cursor during a drag, passes the value to
 * consumerValue, and renders either a thin line (SMALL_TYPE) or a bordered box with min/max labels
 * and the value (NORMAL_TYPE). mouseClicked hit-tests against the bounds of the latest draw to
 * start a drag. A later draw that finds the button up ends the drag and notifies
 * stopClickingListener. The scaled overloads of draw and mouseClicked multiply vertical sizes by
 * scale.
 */
package net.lanbevel.api.gui.elements;

import com.google.inject.Injector;

import java.util.function.Consumer;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.input.Mouse;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.config.ModConfig;
import net.lanbevel.mod.font.Fonts;

public class Slider {

    /**
     * Type 0 is what the shorter constructors pass.
     */
    public static final int SMALL_TYPE = 0, NORMAL_TYPE = 1;
    private final float minValue, maxValue;
    private float step, value;
    private final Consumer<Float> consumerValue;
    private Consumer<Float> stopClickingListener;
    private final int type;
    private final IDrawHelper drawHelper;
    private final ModConfig config;
    private final Mouse mouse;
    private boolean showMinMax = true;
    private boolean clicking;
    /**
     * Bounds from the latest draw, used by mouseClicked for hit testing.
     */
    private float lastLeft, lastTop, lastRight;
    private boolean customFont;

    private static final IGuiFactory GUI_FACTORY = LanbeVel.getInjector().getInstance(IGuiFactory.class);

    public Slider(float minValue, float maxValue, float value, Consumer<Float> consumerValue) {
        // Default step of .01 and type SMALL_TYPE.
        this(minValue, maxValue, .01F, value, consumerValue);
    }

    public Slider(float minValue, float maxValue, float step, float value, Consumer<Float> consumerValue) {
        this(minValue, maxValue, step, value, consumerValue, 0);
    }

    public Slider(float minValue, float maxValue, float step, float value, Consumer<Float> consumerValue, int type) {
        Injector injector = LanbeVel.getInjector();
        this.drawHelper = injector.getInstance(IDrawHelper.class);
        this.config = injector.getInstance(ModConfig.class);
        this.mouse = injector.getInstance(Mouse.class);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.step = step;
        this.value = value;
        this.consumerValue = consumerValue;
        this.type = type;
        // The consumer receives the initial value at once, without snapping it to step.
        this.consumerValue.accept(this.value);
    }

    public int mouseX() {
        GUI_FACTORY.getCurrentModGui();
        return mouse.getX();
    }

    public int mouseY() {
        GUI_FACTORY.getCurrentModGui();
        return mouse.getY();
    }

    public void draw(float left, float top, float right, boolean draw) {
        draw(left, top, right, mouseX(), mouseY(), draw);
    }

    public void draw(float left, float top, float right, int mouseX, int mouseY, boolean draw) {
        lastLeft = left;
        lastTop = top;
        lastRight = right;

        boolean mouseDown = mouse.isDown(0);

        // consumerValue is called on every frame of a drag, even when the value has not changed;
        // the first frame with the button up ends the drag.
        if (clicking) {
            if (mouseDown) {
                if (mouseX < left) {
                    value = minValue;
                } else if (mouseX > right) {
                    value = maxValue;
                } else {
                    // Snaps to the nearest multiple of step counted from 0, not from minValue.
                    // Example: left 0, right 100, min 0, max 10, step 1 and mouseX 37 give 0.37 *
                    // 10 = 3.7, rounded to 4.
                    value = (Math.round(
                            ((((mouseX - left) / (right - left)) * (maxValue - minValue)) + minValue) / step
                    )) * step;
                }
                consumerValue.accept(value);
            } else {
                mouseReleased();
            }
        }

        if (type == SMALL_TYPE) {
            drawHelper.drawRect(left, top + 3, right, top + 4, -1);
        } else {
            drawHelper.drawBorderRect(left, top, right, top + 13, -16777216, -13882324);

            if (showMinMax) {
                if (customFont) {
                    // Each label is centred horizontally on its end of the track, 15 below the
                    // track's top.
                    Fonts.ARIAL_ROUNDED.renderer().drawStringWithShadow(String.valueOf(minValue), (int) left - (Fonts.ARIAL_ROUNDED.renderer().getStringWidth(String.valueOf(minValue)) / 2F), (int) (top + 15), -5789785);
                    Fonts.ARIAL_ROUNDED.renderer().drawStringWithShadow(String.valueOf(maxValue), (int) right - (Fonts.ARIAL_ROUNDED.renderer().getStringWidth(String.valueOf(maxValue)) / 2F), (int) (top + 15), -5789785);
                } else {
                    drawHelper.drawStringWithShadow(String.valueOf(minValue), (int) left - (drawHelper.getStringWidth(String.valueOf(minValue)) / 2), (int) (top + 15), -5789785);
                    drawHelper.drawStringWithShadow(String.valueOf(maxValue), (int) right - (drawHelper.getStringWidth(String.valueOf(maxValue)) / 2), (int) (top + 15), -5789785);
                }
            }
        }

        // Handle offset in pixels: value 4 on a 0..10 slider 100 wide gives 40.
        float dragged = (value - minValue) / (maxValue - minValue) * (right - left);

        //Draw Bar
        drawHelper.drawRect(left + dragged - 1.5, type == NORMAL_TYPE ? top : top + 1, left + dragged + 1.5, type == NORMAL_TYPE ? top + 13 : top + 6, type == NORMAL_TYPE ? -5789785 : config.getModColor().getRGB());

        //Draw Number
        if (type == NORMAL_TYPE) {
            if (customFont) {
                // Shows the value truncated, so 4.9 reads 4.
                Fonts.ARIAL_ROUNDED.renderer().drawCenteredString(String.valueOf((int) value), (int) (left + ((right - left) / 2F)), (int) (top + 4) + (getHeight() / 2F), -5789785);
            } else {
                drawHelper.drawCenteredStringWithShadow(String.valueOf((int) value), (int) (left + ((right - left) / 2F)), (int) (top + 3), -5789785);
            }
        }
    }

    /**
     * Same logic as the unscaled draw, with vertical sizes multiplied by scale; horizontal
     * positions still come from left and right, and customFont is ignored.
     */
    public void draw(float left, float top, float right, int mouseX, int mouseY, boolean draw, float scale) {
        lastLeft = left;
        lastTop = top;
        lastRight = right;

        boolean mouseDown = mouse.isDown(0);

        if (clicking) {
            if (mouseDown) {
                if (mouseX < left) {
                    value = minValue;
                } else if (mouseX > right) {
                    value = maxValue;
                } else {
                    value = (Math.round(
                            ((((mouseX - left) / (right - left)) * (maxValue - minValue)) + minValue) / step
                    )) * step;
                }
                consumerValue.accept(value);
            } else {
                mouseReleased();
            }
        }

        if (type == SMALL_TYPE) {
            drawHelper.drawRect(left, top + 3 * scale, right, top + 4 * scale, -1);
        } else {
            drawHelper.drawBorderRect(left, top, right, top + 13 * scale, -16777216, -13882324);

            if (showMinMax) {
                drawHelper.drawScaledString(String.valueOf(minValue), (int) left - (drawHelper.getStringWidth(String.valueOf(minValue), scale) / 2F), (int) (top + 15 * scale), -5789785, scale, true, false);
                drawHelper.drawScaledString(String.valueOf(maxValue), (int) right - (drawHelper.getStringWidth(String.valueOf(maxValue), scale) / 2F), (int) (top + 15 * scale), -5789785, scale, true, false);
            }
        }

        float dragged = (value - minValue) / (maxValue - minValue) * (right - left);

        //Draw Bar
        drawHelper.drawRect(left + dragged - 1.5 * scale, type == NORMAL_TYPE ? top : top + 1 * scale, left + dragged + 1.5 * scale, type == NORMAL_TYPE ? top + 13 * scale : top + 6 * scale, type == NORMAL_TYPE ? -5789785 : config.getModColor().getRGB());

        //Draw Number
        if (type == NORMAL_TYPE) {
            drawHelper.drawScaledString(String.valueOf((int) value), left + ((right - left) / 2F), top + 3 * scale, -5789785, scale, true, true);
        }
    }

    /**
     * The hit area spans the whole track width and the handle's vertical extent. While a drag is
     * active, it returns true for any button, so the click stays consumed.
     */
    public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
        if (mouseButton == 0 && !clicking) {
            if (!drawHelper.isInBounds(lastLeft, type == NORMAL_TYPE ? lastTop : lastTop + 1, lastRight, type == NORMAL_TYPE ? lastTop + 13 : lastTop + 6, mouseX, mouseY))
                return false;

            clicking = true;
            return true;
        }

        return clicking;
    }

    public boolean mouseClicked(int mouseX, int mouseY, int mouseButton, float scale) {
        if (mouseButton == 0 && !clicking) {
            if (!drawHelper.isInBounds(lastLeft, type == NORMAL_TYPE ? lastTop : lastTop + 1 * scale, lastRight, type == NORMAL_TYPE ? lastTop + 13 * scale : lastTop + 6 * scale, mouseX, mouseY))
                return false;

            clicking = true;
            return true;
        }

        return clicking;
    }

    /**
     * The guard makes stopClickingListener fire once per drag.
     */
    private void mouseReleased() {
        if (!clicking)
            return;

        clicking = false;

        if (stopClickingListener != null)
            stopClickingListener.accept(value);
    }

    public float getHeight() {
        // NORMAL_TYPE is 12 plus 10 for the labels; SMALL_TYPE is 9.
        return type == NORMAL_TYPE ? 12 + (showMinMax ? 10 : 0) : 9;
    }

    /**
     * Affects later drags only; the current value is not snapped again.
     */
    public void setStep(float step) {
        this.step = step;
    }

    public void setStopClickingListener(Consumer<Float> stopClickingListener) {
        this.stopClickingListener = stopClickingListener;
    }

    public void setShowMinMax(boolean showMinMax) {
        this.showMinMax = showMinMax;
    }

    public boolean isClicking() {
        return clicking;
    }

    public void setCustomFont(boolean customFont) {
        this.customFont = customFont;
    }
}
