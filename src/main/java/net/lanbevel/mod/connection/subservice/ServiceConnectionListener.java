package net.lanbevel.mod.connection.subservice;

import com.google.inject.Inject;
import com.google.inject.Injector;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.connection.subservice.globalchat.GlobalChatServiceConnection;

/**
 * Runs during async mod init: registers the reconnect listener, then adds the global chat
 * connection to the repository and connects it, so the reconnect listener keeps it up.
 */
@Init(async = true)
public class ServiceConnectionListener implements InitListener {

  private final LocalServiceConnectionRepository connectionRepository;
  private final Injector injector;

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
    listenerChannel.registerListener(ServiceReconnectListener.class);

    ServiceConnection globalChatConnection = injector.getInstance(GlobalChatServiceConnection.class);
    connectionRepository.add(globalChatConnection);
    globalChatConnection.connect();
  }

  @Inject
  public ServiceConnectionListener(LocalServiceConnectionRepository connectionRepository,
      Injector injector) {
    this.connectionRepository = connectionRepository;
    this.injector = injector;
  }
}
