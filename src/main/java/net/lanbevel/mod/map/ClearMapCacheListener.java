/*
 * Calls IMinecraft.clearMapCache each time the client quits a game server. The instance registers
 * itself on the listener channel during mod init, which is how its handler receives
 * QuitGameServerEvent.
 */
package net.lanbevel.mod.map;

import com.google.inject.Inject;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.game.QuitGameServerEvent;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.LanbeVel;

@Init
public class ClearMapCacheListener implements InitListener {
  private final IMinecraft minecraft;

  @Inject
  public ClearMapCacheListener(IMinecraft minecraft) {
    this.minecraft = minecraft;
  }

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
    listenerChannel.registerListener(this);
  }

  @EventHandler
  public void handle(QuitGameServerEvent event) {
    minecraft.clearMapCache();
  }
}
