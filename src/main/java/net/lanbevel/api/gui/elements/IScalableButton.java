/*
 * Adds builder-style setters for font, text scale and a hover callback, each returning the button.
 */
package net.lanbevel.api.gui.elements;

import java.util.function.Consumer;

import net.lanbevel.mod.font.Fonts;

public interface IScalableButton extends IButton {

    IScalableButton withCustomFont(Fonts fonts);

    IScalableButton withTextScale(float scale);

    IScalableButton withHoverConsumer(Consumer<Void> consumer);
}
