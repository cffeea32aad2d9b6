package net.lanbevel.api.gui.elements;

/**
 * Single-method callback taking an IButton, so it can be written as a lambda.
 */
public interface ButtonClickListener {

    void onClick(IButton button);
}
