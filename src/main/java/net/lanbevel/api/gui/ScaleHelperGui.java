/*
 * Adds optional coordinate scaling and an online-status widget to a Gui. When the subclass's
 * getScaleHelper() returns a non-null helper, each mouse handler and the draw pass convert the
 * incoming coordinates through it before handing them to the parent, and the width and height
 * queries report the helper's scaled size. The widget is set up in initGui0 for classes carrying
 * EnableOnlineWidget, and it is always given the unscaled coordinates, so it lives in screen space
 * rather than in the scaled layout.
 */
package net.lanbevel.api.gui;

import java.lang.annotation.Annotation;

import net.lanbevel.api.gui.annotation.EnableOnlineWidget;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.gui.minecraft.OnlineStatusWidget;
import net.lanbevel.mod.util.ScaleHelper;

public abstract class ScaleHelperGui extends Gui {
    /**
     * Resolved once through the injector when the class is loaded and shared by every instance.
     */
    private static final IMinecraft MINECRAFT = LanbeVel.getInjector().getInstance(IMinecraft.class);

    /**
     * Set to true by configureOnlineWidgetState for annotated classes or through the setter; it
     * gates click forwarding to the widget.
     */
    private boolean drawOnlineWidget;

    private OnlineStatusWidget onlineStatusWidget;

    public void initGui0() {
        if (this.drawOnlineWidget) {
            // The widget width comes from the current scaled screen width, so rebuilding it on
            // each init follows resolution changes.
            this.onlineStatusWidget = new OnlineStatusWidget(MINECRAFT.getScaledResolution().getScaledWidth());
        }
        // This clears the widget list and, for annotated classes, replaces the widget and sets the
        // flag, before the scale helper and the parent are initialised.
        this.configureOnlineWidgetState();
        if (getScaleHelper() != null)
            getScaleHelper().initGui();
        super.initGui0();
    }

    public void mouseClicked0(int mouseX, int mouseY, int mouseButton) {
        // The widget is tested with the raw screen coordinates, and the click still goes on to the
        // parent afterwards.
        if (this.drawOnlineWidget && this.onlineStatusWidget.mouseClickedWidget(mouseX, mouseY, mouseButton)) {
            this.onlineStatusWidget.onClick();
        }

        if (getScaleHelper() != null) {
            // The helper's result is cast to int and truncated toward zero, so 12.7 becomes 12.
            mouseX = (int) getScaleHelper().calculateMouseX(mouseX);
            mouseY = (int) getScaleHelper().calculateMouseY(mouseY);
        }
        super.mouseClicked0(mouseX, mouseY, mouseButton);
    }

    public void mouseReleased0(int mouseX, int mouseY, int mouseButton) {
        if (getScaleHelper() != null) {
            mouseX = (int) getScaleHelper().calculateMouseX(mouseX);
            mouseY = (int) getScaleHelper().calculateMouseY(mouseY);
        }

        super.mouseReleased0(mouseX, mouseY, mouseButton);
    }

    public void mouseDragged0(int mouseX, int mouseY, int mouseButton, int x, int y) {
        if (getScaleHelper() != null) {
            mouseX = (int) getScaleHelper().calculateMouseX(mouseX);
            mouseY = (int) getScaleHelper().calculateMouseY(mouseY);
        }
        super.mouseDragged0(mouseX, mouseY, mouseButton, x, y);
    }

    public void drawScreen0(int mouseX, int mouseY, float partialTicks) {
        this.setConfigureMousePos(true);

        // These copies are kept before scaling so the widget is drawn at the pointer's screen
        // position.
        int onlineStatusMouseX = mouseX, onlineStatusMouseY = mouseY;
        if (getScaleHelper() != null) {
            mouseX = (int) getScaleHelper().calculateMouseX(mouseX);
            mouseY = (int) getScaleHelper().calculateMouseY(mouseY);
            // drawScreen runs before the parent draw and postDrawScreen runs after it, so the
            // parent's content is drawn between the two.
            getScaleHelper().drawScreen();
        }

        super.drawScreen0(mouseX, mouseY, partialTicks);

        if (getScaleHelper() != null) {
            getScaleHelper().postDrawScreen();
        }

        // This checks for null rather than for the flag, and it runs after postDrawScreen, outside
        // the scaled pass.
        if (this.onlineStatusWidget != null) {
            this.onlineStatusWidget.draw(onlineStatusMouseX, onlineStatusMouseY, partialTicks);
        }
    }

    @Override
    public int retrieveWidth() {
        return getScaleHelper() != null ? getScaleHelper().getScaledWidth() : super.retrieveWidth();
    }

    @Override
    public int retrieveHeight() {
        return getScaleHelper() != null ? getScaleHelper().getScaledHeight() : super.retrieveHeight();
    }

    /**
     * Empties the widget list on every init, then creates the widget only when the concrete class
     * is annotated.
     */
    private void configureOnlineWidgetState() {
        this.clearWidgets();

        if (!this.isAnnotationPresent(EnableOnlineWidget.class)) {
            return;
        }
        this.onlineStatusWidget = new OnlineStatusWidget(MINECRAFT.getScaledResolution().getScaledWidth());
        this.drawOnlineWidget = true;
    }

    private void clearWidgets() {
        this.getWidgets().clear();
    }

    private boolean isAnnotationPresent(Class<? extends Annotation> annotationClass) {
        return this.getClass().isAnnotationPresent(annotationClass);
    }


    /**
     * Returning null turns off all scaling: coordinates pass through unchanged and the size comes
     * from the parent.
     */
    public abstract ScaleHelper getScaleHelper();

    public boolean isDrawOnlineWidget() {
        return drawOnlineWidget;
    }

    public void setDrawOnlineWidget(boolean drawOnlineWidget) {
        this.drawOnlineWidget = drawOnlineWidget;
    }
}
