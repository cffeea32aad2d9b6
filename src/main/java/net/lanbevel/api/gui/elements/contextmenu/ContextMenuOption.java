/*
 * Menu option holding a label, an icon and an action; execute passes the menu's selected item to
 * the stored consumer.
 */
package net.lanbevel.api.gui.elements.contextmenu;

import com.google.inject.Inject;

import java.util.function.Consumer;

import net.lanbevel.api.graphics.ResourceLocation;

/**
 * equals is not overridden, so ContextMenuItems rejects only the same instance twice.
 */
public class ContextMenuOption<T> implements IContextMenuOption<T> {

    private String text;
    private ResourceLocation icon;
    private Consumer<T> consumer;

    @Override
    public String getText() {
        return text;
    }

    @Override
    public ResourceLocation getIcon() {
        return icon;
    }

    @Override
    public void execute(T parameter) {
        consumer.accept(parameter);
    }

    public ContextMenuOption(String text, ResourceLocation icon, Consumer<T> consumer) {
        this.text = text;
        this.icon = icon;
        this.consumer = consumer;
    }

    /**
     * Leaves text, icon and consumer null, so execute on such an instance throws
     * NullPointerException.
     */
    @Inject
    public ContextMenuOption() {

    }
}
