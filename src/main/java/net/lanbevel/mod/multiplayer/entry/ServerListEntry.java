package net.lanbevel.mod.multiplayer.entry;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.mod.multiplayer.IServerRenderer;
import net.lanbevel.mod.multiplayer.MultiplayerGui;

/**
 * Base for one row of the multiplayer server list. Subclasses must implement draw; click handling
 * and selectability have defaults that subclasses may override.
 */
public abstract class ServerListEntry {
    /**
     * Draws the entry on the given GUI.
     *
     * @param gui The GUI where the entry is drawed.
     */
    public abstract void draw(MultiplayerGui gui, IDrawHelper drawHelper, IServerRenderer serverRenderer, float minX, float minY, float maxX, float maxY, int mouseX, int mouseY, boolean hovered, boolean mouseAtRightSide);

    /**
     * Gets invoked when the mouse clicks somewhere in the GUI.
     *
     * @param gui The GUI where the entry is drawed.
     * @param mouseX The mouse's X position.
     * @param mouseY The mouse's Y position.
     * @param mouseButton The pressed mouse button.
     * @return Whether the click was handled by this entry.
     */
    public boolean mouseClicked(MultiplayerGui gui, int mouseX, int mouseY, int mouseButton) {
        // By default an entry consumes no clicks, so the click is left for other handling.
        return false;
    }

    /**
     * Returns if the entry can be selected by the user. If not, it's just a passed by element only
     * responsible for drawing.
     *
     * @return The return value decides if this entry can be selected by the user.
     */
    public boolean canBeSelected() {
        // Entries are selectable unless a subclass overrides this, as the scanning placeholder
        // does.
        return true;
    }
}
