/*
 * Sets up the packet protocol for the global chat service connection, registering the auth
 * packets, the global chat packets and the listener for incoming chat.
 */
package net.lanbevel.mod.connection.subservice.globalchat;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Singleton;

import net.lanbevel.mod.connection.subservice.ServiceProtocol;
import net.lanbevel.mod.globalchat.listener.GlobalChatReceiveListener;

@Singleton
public class GlobalChatProtocol extends ServiceProtocol<GlobalChatServiceConnection>  {

  @Inject
  public GlobalChatProtocol(Injector injector, GlobalChatServiceConnection serviceConnection) {
    super(injector, serviceConnection);
  }

  @Override
  public void registration(Injector injector) {
    // Both packet packages are registered, so the auth handshake and the chat traffic share one
    // connection.
    super.registerPackets("net.lanbevel.protocol.auth");
    super.registerPackets("net.lanbevel.service.globalchat.protocol");

    super.registerListener(injector.getInstance(GlobalChatReceiveListener.class));
  }

}
