/*
 * Scales the GUI by its own factor instead of the game's. initGui picks a factor up to a
 * configurable limit that keeps the screen at least 320x240 and stores the display size divided by
 * it. drawScreen switches the projection to that scaled size and maps the mouse into it.
 * postDrawScreen restores the projection for the game's own scaled resolution, so calls run
 * initGui, then drawScreen, the custom drawing, then postDrawScreen. Getters expose the stored
 * sizes, factor, mouse position and ratio.
 */
package net.lanbevel.mod.util;

import com.google.inject.Inject;

import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.scale.ScaledResolution;
import net.lanbevel.api.input.Mouse;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.LanbeVel;

import org.lwjgl.opengl.GL11;

public class ScaleHelper {

    private final IMinecraft minecraft;
    private final MathHelper mathHelper;
    private final IGLUtil glUtil;
    private final Mouse mouse;

    /**
     * Upper limit for the factor; calculateScale stops raising it once it reaches this value.
     */
    private int settingsScaleFactor = 4;

    private double scaledWidthD;
    private double scaledHeightD;

    private int scaledWidth;
    private int scaledHeight;
    private int scaleFactor;

    private int mouseX;
    private int mouseY;

    /**
     * Game's scaled width over this helper's scaled width; for example 480 against 640 gives 0.75.
     */
    private double ratioToOriginal;

    public boolean initGui() {

        ScaledResolution scaledResolution = minecraft.getScaledResolution();

        // calculateScale reads these two fields, so they must hold the full display size before it
        // runs; they are overwritten with the scaled size below.
        scaledWidth = minecraft.getDisplayWidth();
        scaledHeight = minecraft.getDisplayHeight();

        scaleFactor = 1;
        boolean isUnicode = minecraft.isUsingUnicode();

        scaleFactor = calculateScale(settingsScaleFactor, isUnicode);

        // With unicode fonts the factor must be even (or 1); calculateScale already steps an odd
        // result down, so this only steps down one if an odd value still arrives. Example: limit 3
        // with unicode gives 2.
        if (isUnicode && scaleFactor % 2 != 0 && scaleFactor != 1) {
            scaleFactor--;
        }

        scaledWidthD = (double) scaledWidth / scaleFactor;
        scaledHeightD = (double) scaledHeight / scaleFactor;
        // Rounded up so a fractional remainder still gets a column, for example 1366 / 4 = 341.5
        // becomes 342.
        scaledWidth = mathHelper.ceiling_double_int(scaledWidthD);
        scaledHeight = mathHelper.ceiling_double_int(scaledHeightD);

        ratioToOriginal =  scaledResolution.getScaledWidth() / (double) scaledWidth;

        return true;
    }

    /**
     * Example: a 1920x1080 display with limit 4 passes the size check at 2, 3 and 4 (1920/4 = 480,
     * 1080/4 = 270) and stops at 4 because it equals the limit. A limit below 1 is never met, so
     * then only the size checks end the loop.
     */
    public int calculateScale(int settingsScaleFactor, boolean useUnicode) {
        int i;

        // raise the scale while the scaled size stays at least 320x240
        for (i = 1;
             i != settingsScaleFactor && i < scaledWidth &&
                     i < scaledHeight &&
                     scaledWidth / (i + 1) >= 320 &&
                     scaledHeight / (i + 1) >= 240; ++i) {
            ;
        }

        // Unicode fonts need an even factor (or 1), so an odd result is rounded down, which keeps it
        // within the limit and the minimum size.
        if (useUnicode && i % 2 != 0 && i != 1) {
            --i;
        }

        return i;
    }

    public boolean drawScreen() {

        // Before initGui runs both sizes are 0, so this returns false and leaves the projection
        // untouched.
        if (scaledHeightD < 2 || scaledWidthD < 2) {
            return false;
        }

        executeGlOperations(scaledWidthD, scaledHeightD);
        // Multiplying before the integer division keeps precision: raw 960 in a 1920-wide window
        // with scaled width 480 gives 240.
        mouseX = (mouse.getRawX() * scaledWidth / minecraft.getWindowWidth_());
        mouseY = (mouse.getY(scaledHeight, minecraft.getWindowHeight_()) );
        return true;
    }

    /**
     * Restores the projection for the game's own scaled size after the custom drawing.
     */
    public void postDrawScreen() {
        ScaledResolution scaledResolution = minecraft.getScaledResolution();
        executeGlOperations(scaledResolution.getScaledWidth(), scaledResolution.getScaledHeight());
    }

    private void executeGlOperations(double scaledWidth, double scaledHeight) {
        if (LanbeVel.getInstance().getMinecraftVersion().newerGLVersion()) {
            glUtil.configureScaleHelperGLFunctions(scaledWidth, scaledHeight, scaleFactor);
            return;
        }
        glUtil.clear(GL11.GL_DEPTH_BUFFER_BIT);
        glUtil.matrixMode(GL11.GL_PROJECTION);
        glUtil.loadIdentity();
        // Bottom is the height and top is 0, so y grows downward; the later translate to -2000
        // puts z 0 midway between the near and far planes at 1000 and 3000.
        glUtil.ortho(0.0D, scaledWidth, scaledHeight, 0.0D, 1000.0D, 3000.0D);
        glUtil.matrixMode(GL11.GL_MODELVIEW);
        glUtil.loadIdentity();
        glUtil.translate(0.0F, 0.0F, -2000.0F);
    }

    public double calculateMouseX(int mouseX) {
        return ((mouse.getRawX() * scaledWidthD) / (double) minecraft.getWindowScreenWidth_());
    }

    public double calculateMouseY(int mouseY) {
        return ((double) mouse.getY(scaledHeight, minecraft.getWindowScreenHeight_()));
    }

    @Inject
    public ScaleHelper(IMinecraft minecraft, MathHelper mathHelper, IGLUtil glUtil, Mouse mouse) {
        this.minecraft = minecraft;
        this.mathHelper = mathHelper;
        this.glUtil = glUtil;
        this.mouse = mouse;
    }

    public void setSettingsScaleFactor(int settingsScaleFactor) {
        this.settingsScaleFactor = settingsScaleFactor;
    }

    public double getScaledWidthD() {
        return scaledWidthD;
    }

    public double getScaledHeightD() {
        return scaledHeightD;
    }

    public int getScaledWidth() {
        return scaledWidth;
    }

    public int getScaledHeight() {
        return scaledHeight;
    }

    public int getScaleFactor() {
        return scaleFactor;
    }

    public int getMouseX() {
        return mouseX;
    }

    public int getMouseY() {
        return mouseY;
    }

    public double getRatioToOriginal() {
        return ratioToOriginal;
    }
}
