package net.lanbevel.mod.profile.internal.conversation.overlay;

import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.gui.overlay.GuiOverlay;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.profile.internal.conversation.elements.ContextMenu;

/**
 * Special type of {@link ContextMenu}.
 * Allows to add entries by {@link ContextMenu} class functions
 */
public class FriendInteractOverlay extends GuiOverlay {

  /**
   * Overlay renders only the ContextMenu inside
   */
  protected ContextMenu contextMenu;

  /**
   * Allows to create a new context menu.
   *
   * @param x position top left
   * @param y position top left
   */
  public FriendInteractOverlay(float x, float y, String title) {
    contextMenu = new ContextMenu(x, y, title);

    // The menu is created visible because the overlay draws nothing else, and at scale 2.
    contextMenu.setVisible(true);
    contextMenu.setScale(2f);

    setBlurBackground(false);
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    this.contextMenu.draw(mouseX, mouseY);
  }

  @Override
  public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    // The click goes to the menu first so an entry's action runs before the overlay is cleared;
    // any click, inside the menu or not, closes it.
    this.contextMenu.mouseClicked(mouseX, mouseY, mouseButton);
    ((Gui) LanbeVel.getInjector()
        .getInstance(IGuiFactory.class)
        .getCurrentModGui())
        .setCurrentOverlay(null);
  }

  /**
   * Get {@link ContextMenu} object for custom function like adding entries
   *
   * @return {@link ContextMenu}
   */
  public ContextMenu getContextMenu() {
    return this.contextMenu;
  }
}
