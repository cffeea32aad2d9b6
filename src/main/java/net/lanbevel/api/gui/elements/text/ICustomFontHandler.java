/*
 * Defines two callbacks that each take a rectangle as start and end corner coordinates.
 */
package net.lanbevel.api.gui.elements.text;

public interface ICustomFontHandler {

  void handle(final int startX, final int startY, final int endX, final int endY);

  void executeGlOperations(final int startX, final int startY, final int endX, final int endY);

}
