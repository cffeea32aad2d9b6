/*
 * Adds a builder-style text scale setter to text fields.
 */
package net.lanbevel.api.gui.elements;

public interface IScalableTextField extends ITextField {

    IScalableTextField withTextScale(float scale);
}
