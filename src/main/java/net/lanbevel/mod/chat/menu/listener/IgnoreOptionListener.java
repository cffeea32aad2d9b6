/*
 * Sends the ignore command for the clicked name straight through the Minecraft chat, with no popup
 * or confirmation.
 */
package net.lanbevel.mod.chat.menu.listener;

import com.google.inject.Singleton;

import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.chat.menu.IChatMenuListener;

@Singleton
public class IgnoreOptionListener implements IChatMenuListener {

  @Override
  public void executeAction(String username) {
    LanbeVel.getInstance().getMinecraft().sendChatMessage("/ignore " + username);
  }
}
