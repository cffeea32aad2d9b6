/*
 * Defines a positioned, drawable widget with default no-op hooks for ticking, mouse, keyboard and
 * close events. The bottom and right edges are derived from position and size. The static
 * handleMouseClick offers a click to every widget, and for each button that accepts it, plays the
 * click sound and runs onClick.
 */
package net.lanbevel.api.gui.elements;

import java.util.ArrayList;
import java.util.List;

public interface IWidget {

    default void initial() {

    }

    float getWidgetWidth();

    default void setWidgetWidth(float width) {

    }

    /**
     * Height defaults to 0, so getWidgetBottom equals getWidgetY unless this is overridden.
     */
    default float getWidgetHeight() {
        return 0;
    }

    float getWidgetX();

    void setWidgetX(float newValue);

    float getWidgetY();

    default float getWidgetBottom() {
        return getWidgetY() + getWidgetHeight();
    }

    default float getWidgetRight() {
        return getWidgetX() + getWidgetWidth();
    }

    void setWidgetY(float newValue);

    void draw(int mouseX, int mouseY, float partialTicks);

    default void tickWidget() {

    }

    default boolean mouseClickedWidget(int mouseX, int mouseY, int mouseButton) {
        return false;
    }

    default void mouseReleasedWidget(int mouseX, int mouseY, int state) {

    }

    default void mouseScrolled(int mouseX, int mouseY, double mouseDeltaY) {

    }

    default void mouseDraggedWidget(int mouseX, int mouseY, int mouseButton, int startMouseX, int startMouseY) {

    }

    default boolean keyTypedWidget(char typedChar, int keyCode) {
        return false;
    }

    default boolean keyPressedNewWidget(int key, int scanCode, int modifiers) {
        return false;
    }

    default void guiClosedWidget() {

    }

    static boolean handleMouseClick(List<IWidget> widgets, int mouseX, int mouseY, int mouseButton) {
        boolean handled = false;

        // Iterating a copy lets onClick add or remove widgets without breaking the loop; every
        // widget gets the click, not only the first one to handle it.
        for (IWidget widget : new ArrayList<>(widgets) /* iterate over a copy */) {
            if (widget.mouseClickedWidget(mouseX, mouseY, mouseButton)) {
                handled = true;
                if (widget instanceof IButton) {
                    IButton button = (IButton) widget;
                    button.playClickSound();
                    button.onClick();
                }
            }
        }
        return handled;
    }
}
