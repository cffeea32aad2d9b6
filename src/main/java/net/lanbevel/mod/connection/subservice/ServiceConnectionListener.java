package net.lanbevel.mod.connection.subservice;

import com.google.inject.Inject;
import com.google.inject.Injector;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;

/**
 * Runs during async mod init and only registers the reconnect listener with the listener channel.
 */
@Init(async = true)
public class ServiceConnectionListener implements InitListener {

  private final LocalServiceConnectionRepository connectionRepository;
  private final Injector injector;

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
    listenerChannel.registerListener(ServiceReconnectListener.class);
  }

  @Inject
  public ServiceConnectionListener(LocalServiceConnectionRepository connectionRepository,
      Injector injector) {
    this.connectionRepository = connectionRepository;
    this.injector = injector;
  }
}
