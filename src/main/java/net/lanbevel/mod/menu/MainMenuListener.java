/*
 * Updates the main menu each time an EmoteLoadedEvent arrives. The instance registers itself on
 * the listener channel at mod init.
 */
package net.lanbevel.mod.menu;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.emote.EmoteLoadedEvent;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;

@Init
public class MainMenuListener implements InitListener {

  @Override
  public void onModInit(LanbeVel lanbeVel, ListenerChannel listenerChannel) {
    listenerChannel.registerListener(this);
  }

  @EventHandler
  public void updateMainMenu(EmoteLoadedEvent loadedEvent) {
    // Returns without updating when the mod instance has no Minecraft reference.
    if (LanbeVel.getInstance().getMinecraft() == null)
      return;

    LanbeVel.getInstance().getMainMenu().update();
  }
}
