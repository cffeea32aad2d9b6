/*
 * Exposes a game class_339 widget through IModifiableButton, reading and writing its position,
 * width, label and enabled flag directly on the wrapped widget. clickButton does not go through
 * the widget at all; it runs the Runnable given at construction.
 */
package net.lanbevel.mod.version_specific.minecraft.gui;

import net.minecraft.class_2561;
import net.minecraft.class_339;
import net.lanbevel.api.gui.minecraft.IModifiableButton;

public class ModifiableButton implements IModifiableButton {

    private final class_339 widget;
    private final Runnable clickRunnable;

    @Override
    public int getX() {
        return widget.method_46426();
    }

    @Override
    public void setX(int x) {
        widget.method_46421(x);
    }

    @Override
    public int getY() {
        return widget.method_46427();
    }

    @Override
    public void setY(int y) {
        widget.method_46419(y);
    }

    @Override
    public int getWidth() {
        return widget.method_25368();
    }

    @Override
    public void setWidth(int width) {
        widget.method_25358(width);
    }

    @Override
    public String getLabel() {
        // The label comes back as a plain string, losing any text styling.
        return widget.method_25369().getString();
    }

    @Override
    public void setLabel(String text) {
        // Plain text is wrapped with class_2561.method_30163 before it is set on the widget.
        widget.method_25355(class_2561.method_30163(text));
    }

    @Override
    public void clickButton() {
        // Runs the stored action on the calling thread, with no check of isEnabled.
        clickRunnable.run();
    }

    @Override
    public boolean isEnabled() {
        return widget.field_22763; // enabled
    }

    public ModifiableButton(class_339 widget, Runnable clickRunnable) {
        this.widget = widget;
        this.clickRunnable = clickRunnable;
    }


    public class_339 getWidget() {
        return widget;
    }

    public Runnable getClickRunnable() {
        return clickRunnable;
    }
}
