/*
 * Opens the chat input prefilled with "/msg", the clicked name and a trailing space, ready for the
 * message text.
 */
package net.lanbevel.mod.chat.menu.listener;

import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.chat.IChatGui;
import net.lanbevel.mod.chat.menu.IChatMenuListener;

public class PreparePrivateMessageOptionListener implements IChatMenuListener {

  @Override
  public void executeAction(String username) {
    String prepared = "/msg " + username + " ";
    LanbeVel.getInjector().getInstance(IChatGui.class).openChatGui(prepared);
  }
}
