/*
 * The player menu screen's two tabs. Each carries the message key the tab renderer looks up for
 * its label, and declaration order is the tab order because values() is passed to the renderer.
 */
package net.lanbevel.mod.gui.settings.playermenu;

public enum PlayerMenuSelectionType {

  PLAYER_INFO("mod-settings-tab-player-info"),
  CHAT_MENU("mod-settings-tab-chat-menu");

  private final String messageKey;

  PlayerMenuSelectionType(String messageKey) {
    this.messageKey = messageKey;
  }

  public String getMessageKey() {
    return messageKey;
  }
}
