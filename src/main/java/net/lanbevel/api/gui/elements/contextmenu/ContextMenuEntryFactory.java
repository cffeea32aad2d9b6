/*
 * Wraps ContextMenuOption construction so callers get a typed option from text, icon and action.
 */
package net.lanbevel.api.gui.elements.contextmenu;

import java.util.function.Consumer;

import net.lanbevel.api.graphics.ResourceLocation;

public class ContextMenuEntryFactory {

    public static <T> ContextMenuOption<T> create(String text, ResourceLocation icon, Consumer<T> consumer){
        return new ContextMenuOption<>(text, icon, consumer);
    }

}
