/*
 * Adapts a CheckBox to the IWidget interface. Position reads and writes, drawing and clicks all go
 * to the wrapped box, while the reported widget width is the fixed ratio, which is also the size
 * passed to the box's draw call. The shorter constructors fill in defaults and pass everything to
 * the six-argument one.
 */
package net.lanbevel.api.gui.elements.checkbox;

import java.util.function.Consumer;

import net.lanbevel.api.gui.elements.CheckBox;
import net.lanbevel.api.gui.elements.IWidget;

public class CheckBoxWidget implements IWidget {

    /**
     * Used as the ratio by the one-argument-pair constructor, which takes none.
     */
    private static final int DEFAULT_RATIO = 10;

    /**
     * Reported as the widget width and passed as the size on every draw.
     */
    private final int ratio;

    private final CheckBox delegate;

    public CheckBoxWidget(String title, boolean state) {
        // The defaults are a left label, the cross flag true, ratio 10 and no state consumer.
        this(title, state, CheckBox.TextPosition.LEFT, true, DEFAULT_RATIO, null);
    }

    public CheckBoxWidget(String title, boolean state, CheckBox.TextPosition textPosition, boolean showCross, int ratio) {
        this(title, state, textPosition, showCross, ratio, null);
    }

    public CheckBoxWidget(String title, boolean state, int ratio, Consumer<Boolean> consumerState) {
        // This variant sets the cross flag to false and keeps the label on the left.
        this(title, state, CheckBox.TextPosition.LEFT, false, ratio, consumerState);
    }


    /**
     * The fourth parameter is named onlyCross here and showCross in the five-argument constructor;
     * both reach the same CheckBox argument.
     */
    public CheckBoxWidget(String title, boolean state, CheckBox.TextPosition textPosition, boolean onlyCross, int ratio, Consumer<Boolean> consumerState) {
        this.ratio = ratio;
        this.delegate = new CheckBox(title, state, textPosition, onlyCross, consumerState);
    }

    @Override
    public float getWidgetWidth() {
        return ratio;
    }

    @Override
    public float getWidgetX() {
        return delegate.getCheckBoxX();
    }

    @Override
    public void setWidgetX(float x) {
        delegate.setCheckBoxX(x);
    }

    @Override
    public float getWidgetY() {
        return delegate.getCheckBoxY();
    }

    @Override
    public void setWidgetY(float y) {
        delegate.setCheckBoxY(y);
    }

    @Override
    public void draw(int mouseX, int mouseY, float partialTicks) {
        // The box is drawn at its own stored coordinates with ratio as its size, and the trailing
        // true is passed on every call.
        delegate.draw(
                delegate.getCheckBoxX(), delegate.getCheckBoxY(), mouseX, mouseY
                , ratio, true
        );

    }

    @Override
    public boolean mouseClickedWidget(int mouseX, int mouseY, int mouseButton) {
        // The mouse button is ignored, so any button goes to the box's click test.
        return delegate.click(mouseX, mouseY);
    }

    public void setOnlyCross(boolean onlyCross) {
        this.delegate.setOnlyCross(onlyCross);
    }

    public void setBorderColor(int borderColor) {
        this.delegate.setBorderColor(borderColor);
    }

    public void setBackgroundColor(int backgroundColor) {
        this.delegate.setBackgroundColor(backgroundColor);
    }

    public boolean isState() {
        return this.delegate.isState();
    }



    /**
     * Forwards the hover flag kept by the wrapped box.
     */
    public boolean wasHoveredLastRender() {
        return this.delegate.isWasHoveredLastRender();
    }

    /**
     * Exposes the wrapped box for settings that this widget does not mirror.
     */
    public CheckBox getDelegate() {
        return delegate;
    }
}
