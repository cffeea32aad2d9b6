package net.lanbevel.api.spigot;

import com.google.inject.Singleton;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;

/**
 * Plugin channel listener started with the mod; it takes the server's messages through its
 * @Channel methods once they are registered here.
 */
@Init
@Singleton
public class SpigotMessageHandler implements InitListener {

  @Override
  public void onModInit(LanbeVel modInstance, ListenerChannel listenerChannel) {
    listenerChannel.registerPluginChannelListener(this);
  }
}
