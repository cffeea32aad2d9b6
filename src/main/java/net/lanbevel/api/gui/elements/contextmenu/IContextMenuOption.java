/*
 * Contract for a menu row: label, icon, and action run with the selected item.
 */
package net.lanbevel.api.gui.elements.contextmenu;

import net.lanbevel.api.graphics.ResourceLocation;

public interface IContextMenuOption<T> {
    String getText();
    ResourceLocation getIcon();
    void execute(T parameter);
}
