/*
 * Sets up the singleton global chat service connection. Its constructor passes the injected
 * logger, injector, executor, listener channel and authentication on to ServiceConnection, along
 * with a fixed address pair, the name "Global-Chat" and GlobalChatProtocol as the protocol class.
 * The base class is handed only that protocol class, so any protocol instance it uses comes from
 * that class.
 */
package net.lanbevel.mod.connection.subservice.globalchat;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Singleton;

import java.net.InetSocketAddress;
import java.util.concurrent.Executor;

import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.connection.subservice.ServiceAuthentication;
import net.lanbevel.mod.connection.subservice.ServiceConnection;
import net.lanbevel.mod.connection.subservice.ServiceConnectionAddress;

import org.apache.logging.log4j.Logger;

@Singleton
public class GlobalChatServiceConnection extends ServiceConnection {

  @Inject
  public GlobalChatServiceConnection(Logger logger, Injector injector, Executor executor,
      ListenerChannel listenerChannel, ServiceAuthentication serviceAuthentication) {
    // The builder is given both a dev and a production address, so whichever one the base class
    // picks, it has a value to connect to.
    super(logger, injector, executor, listenerChannel, ServiceConnectionAddress.builder()
        .devAddress(InetSocketAddress.createUnresolved("chat.service.example", 5555))
        .productionAddress(InetSocketAddress.createUnresolved("chat.service.example", 5555))
        .build(), "Global-Chat", GlobalChatProtocol.class, serviceAuthentication);
  }

}
