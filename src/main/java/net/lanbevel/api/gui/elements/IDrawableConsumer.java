/*
 * Declares one drawing callback taking a draw helper, position and partial ticks.
 */
package net.lanbevel.api.gui.elements;

import net.lanbevel.api.graphics.IDrawHelper;

@FunctionalInterface
public interface IDrawableConsumer {

    void draw(IDrawHelper drawHelper, int x, int y, float partialTicks);
}
