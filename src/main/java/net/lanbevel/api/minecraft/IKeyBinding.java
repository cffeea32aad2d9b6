/*
 * Read-only key binding: description, category, and current and default key codes.
 */
package net.lanbevel.api.minecraft;

public interface IKeyBinding {

    String getKeyDescription();

    int getKeyCodeDefault();

    String getKeyCategory();

    int getKeyCode();
}
