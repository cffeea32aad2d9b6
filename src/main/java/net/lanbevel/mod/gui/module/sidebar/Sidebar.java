/*
 * Defines what the module editor asks of each sidebar: draw its header, handle header clicks,
 * choose whether to show search and supply the body components for a query.
 */
package net.lanbevel.mod.gui.module.sidebar;

import java.util.List;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.gui.module.ModuleEditorGui;
import net.lanbevel.mod.gui.module.button.ModuleBackButton;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;

public abstract class Sidebar {

    protected final IDrawHelper drawHelper = LanbeVel.getInjector().getInstance(IDrawHelper.class);

    public abstract void drawTopElement(float elementLeft, float elementTop, float elementRight, float elementBottom, int mouseX, int mouseY);

    public abstract boolean mouseClicked(ModuleEditorGui moduleEditorGui, int mouseX, int mouseY, int mouseButton);

    public abstract boolean showSearchField();

    public abstract List<SettingsComponent> getComponents(String searchText);

    protected boolean drawBackButton(float elementLeft, float elementTop, int mouseX, int mouseY) {
        // A new 12-by-12 button is created on every draw, 6.5 units in from the header corner,
        // with a no-op callback; only its hover state is returned for the caller to act on.
        ModuleBackButton moduleBackButton = new ModuleBackButton(elementLeft + 6.5f, elementTop + 6.5f, 24 * 0.5f, 24 * 0.5f, aBoolean -> {});
        moduleBackButton.draw(mouseX, mouseY, 1.0f);
        return moduleBackButton.isLastHovered();
    }

    /**
     * Returning false leaves Escape unhandled by the sidebar.
     */
    public boolean clickedEscape() {
        return false;
    }
}
