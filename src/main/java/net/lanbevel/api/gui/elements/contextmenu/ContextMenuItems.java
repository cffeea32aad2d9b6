/*
 * Holds the ordered options a ContextMenu draws and clicks through. add rejects an option already
 * present, judged by equals, and returns this for chaining.
 */
package net.lanbevel.api.gui.elements.contextmenu;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

public class ContextMenuItems<T> {

    /**
     * List order is row order in the menu. getMenuOptions returns this live list, so adding
     * through it skips the duplicate check.
     */
    private final List<IContextMenuOption<T>> menuOptions = new ArrayList<>();

    public ContextMenuItems<T> add(IContextMenuOption<T> contextMenuOption) {
        if (menuOptions.contains(contextMenuOption))
            throw new IllegalArgumentException(contextMenuOption.getText() + " cannot be registered as contextmenu-option, as it's already registered");

        menuOptions.add(contextMenuOption);
        return this;
    }

    public List<IContextMenuOption<T>> getMenuOptions() {
        return menuOptions;
    }

    public int getSize() {
        return menuOptions.size();
    }

    @Inject
    public ContextMenuItems() {

    }
}
