/*
 * Declares an empty marker interface with no members.
 */
package net.lanbevel.api.gui.elements;

public interface ICustomFont {

}
