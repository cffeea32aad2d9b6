/*
 * Pops up a context menu with online, away and offline choices, and each entry reports its choice
 * through the consumer passed in. The menu is the overlay's only content, so draw and click calls
 * are forwarded to it. After any click, inside the menu or not, the current overlay of the active
 * mod GUI is cleared, so the popup closes after one click.
 */
package net.lanbevel.mod.profile.internal.conversation.overlay;

import java.util.function.Consumer;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.gui.overlay.GuiOverlay;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.profile.internal.conversation.VisibleOnlineState;
import net.lanbevel.mod.profile.internal.conversation.elements.ContextMenu;

/**
 * Special type of {@link ContextMenu}.
 * Overlay for changing the filter states.
 */
public class SelectOnlineStateOverlay extends GuiOverlay {

  /**
   * Overlay renders only the ContextMenu inside
   */
  protected ContextMenu contextMenu;

  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector()
      .getInstance(MessageRepository.class);

  /**
   * Allows to create a new context menu.
   *
   * @param x position top left
   * @param y position top left
   */
  public SelectOnlineStateOverlay(float x, float y, Consumer<VisibleOnlineState> onChange) {
    this.contextMenu = new ContextMenu(x, y, MESSAGE_REPOSITORY.find("friends-state-view"));

    this.contextMenu.setVisible(true);
    this.contextMenu.setScale(2f);
    // The online entry reports null rather than a VisibleOnlineState, so onChange must accept
    // null.
    this.contextMenu.addEntry(
        new ContextMenu.Entry(
            new ResourceLocation("lanbevel:textures/friend/online.png"),
            MESSAGE_REPOSITORY.find("friends-state-online"),
            () -> onChange.accept(null)));
    this.contextMenu.addEntry(
        new ContextMenu.Entry(
            new ResourceLocation("lanbevel:textures/friend/away.png"),
            MESSAGE_REPOSITORY.find("friends-state-away"),
            () -> onChange.accept(VisibleOnlineState.AWAY)));
    this.contextMenu.addEntry(
        new ContextMenu.Entry(
            new ResourceLocation("lanbevel:textures/friend/offline.png"),
            MESSAGE_REPOSITORY.find("friends-state-offline"),
            () -> onChange.accept(VisibleOnlineState.OFFLINE)));

    setBlurBackground(false);
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    this.contextMenu.draw(mouseX, mouseY);
  }

  @Override
  public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    // The menu handles the click before the overlay is cleared, so an entry's action still runs.
    // The cast throws ClassCastException if the current mod GUI is not a Gui.
    this.contextMenu.mouseClicked(mouseX, mouseY, mouseButton);

    ((Gui) LanbeVel.getInjector()
        .getInstance(IGuiFactory.class)
        .getCurrentModGui())
        .setCurrentOverlay(null);
  }

  /**
   * Get {@link ContextMenu} object for custom functions like adding entries
   *
   * @return {@link ContextMenu}
   */
  public ContextMenu getContextMenu() {
    return this.contextMenu;
  }
}
