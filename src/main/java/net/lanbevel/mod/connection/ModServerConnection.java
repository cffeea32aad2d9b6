/*
 * Keeps one client connection to the game backend's server, tracks whether it is authenticated,
 * and reconnects after drops. onModInit registers this object for events and calls connect, which
 * builds the client on the executor. The client's disconnect and error callbacks call
 * onDisconnect, which records a reconnect time. onLoop, driven by game loop events, calls connect
 * once that time has passed, and every 10 seconds clears old requests. While invalidSession is
 * set, connect returns early and onDisconnect schedules nothing, so reconnecting stops.
 */
package net.lanbevel.mod.connection;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Singleton;

import de.datasecs.hydra.client.Client;
import de.datasecs.hydra.client.HydraClient;
import de.datasecs.hydra.shared.handler.Session;
import de.datasecs.hydra.shared.handler.listener.HydraSessionListener;

import io.netty.channel.ChannelOption;

import java.net.ConnectException;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.connection.AuthenticatedToServerEvent;
import net.lanbevel.api.event.game.GameLoopEvent;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.connection.service.UserService;
import net.lanbevel.mod.host.SelectedHost;

import org.apache.logging.log4j.Logger;

@Singleton
@Init(order = -1000)
public class ModServerConnection implements InitListener {

  /**
   * Joined in connect with the host from SelectedHost.getGameBackendIpAddress.
   */
  private static final int SERVER_PORT = 5654;

  private final SelectedHost selectedHost;
  private final Logger logger;
  private final Injector injector;
  private final Executor executor;
  private final ScheduledExecutorService scheduledExecutorService;
  private final ModServerAuthentication authentication;
  private final ListenerChannel listenerChannel;
  /**
   * Null until the UserService future started by an AuthenticatedToServerEvent completes.
   */
  private UUID sessionId;

  private HydraClient hydraClient;
  /**
   * Epoch millis at which onLoop calls connect; 0 means no reconnect is pending, and connect
   * resets it to 0 so each scheduled reconnect fires once.
   */
  private long reconnectTime;
  /**
   * Set from outside through setAuthenticated and cleared by both connect and onDisconnect;
   * isAuthenticated also requires isConnected.
   */
  private boolean authenticated;
  /**
   * Once true, connect refuses to build a client and onDisconnect schedules no reconnect, until
   * setInvalidSession(false) is called.
   */
  private boolean invalidSession;
  /**
   * Start of the current 10-second window after which onLoop clears old requests.
   */
  private long clearRequestsTime = System.currentTimeMillis();
  private int invalidSessionTries = 0;
  /**
   * When true, the next disconnect schedules a reconnect with no delay; the session listener
   * resets it after use, but closeConnection's direct path does not.
   */
  private boolean instantReconnect;

  /**
   * While no session id has arrived, each call returns a new random UUID, so two calls can give
   * different values.
   */
  public UUID getSessionId() {
    if(sessionId == null) return UUID.randomUUID();
    return sessionId;
  }

  /**
   * Asks UserService for the session id and stores it only when the future completes; until then
   * getSessionId keeps returning random values.
   */
  @EventHandler
  public void configureSessionIdWhileIsAuthenticated(AuthenticatedToServerEvent authenticatedToServerEvent) {
    LanbeVel.getInjector().getInstance(UserService.class).getSessionId()
        .thenAccept(uuid -> sessionId = uuid);
  }

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
    // Registering before connect makes this object receive game loop and authentication events
    // from the first connection on.
    listenerChannel.registerListener(this);
    this.connect();
  }

  @EventHandler
  public void onLoop(GameLoopEvent event) {
    // Example: with the last clear at t=0 ms, the first tick at t=10 000 or later drops requests
    // older than 10 000 ms and restarts the window.
    if (System.currentTimeMillis() - this.clearRequestsTime >= 10_000L) {
      if (this.hydraClient != null && this.hydraClient.getSession() != null) {
        this.hydraClient.getSession().clearOldRequests(10_000L);
      }
      this.clearRequestsTime = System.currentTimeMillis();
    }
    // Example: a drop at t=1 000 with a 5-second delay sets 6 000, and the first tick at or after
    // 6 000 calls connect, which resets the time to 0.
    if (this.reconnectTime != 0 && this.reconnectTime <= System.currentTimeMillis()) {
      this.connect();
    }
  }

  public boolean isConnected() {
    // Reading the field once means a concurrent onDisconnect setting it to null cannot break the
    // checks below.
    HydraClient hydraClient = this.hydraClient;

    if (hydraClient == null) return false;
    if (hydraClient.getChannel() == null) return false;

    return hydraClient.isConnected();
  }

  public boolean isAuthenticated() {
    return this.isConnected() && this.authenticated;
  }

  /**
   * When connected, only the client is closed; otherwise onDisconnect schedules a reconnect after
   * 10 seconds, or immediately if instantReconnect is set.
   */
  public void closeConnection() {
    if (this.isConnected()) {
      this.hydraClient.close();
    } else this.onDisconnect(this.instantReconnect ? 0 : 10);
  }

  /**
   * Clearing reconnectTime first stops onLoop from calling connect again while the build runs; the
   * client is built on the executor, so this returns before any connection exists.
   */
  public void connect() {
    this.reconnectTime = 0L;
    this.authenticated = false;
    // With an invalid session nothing is built and reconnectTime stays 0, so no retry happens.
    if (this.invalidSession) {
      this.logger.warn("Not reconnecting to the LanbeVel server, as the current session is invalid.");
      return;
    }
    this.executor.execute(() -> {
      this.logger.info("Connecting to LanbeVel server....");
      // Builder with four worker threads, TCP_NODELAY and SO_KEEPALIVE; the protocol instance
      // comes from the injector.
      this.hydraClient = new Client.Builder(
          selectedHost.getGameBackendIpAddress(),
          SERVER_PORT,
          this.injector.getInstance(ModProtocol.class)
      )
          .workerThreads(4)
          .option(ChannelOption.TCP_NODELAY, true)
          .option(ChannelOption.SO_KEEPALIVE, true)
          .addSessionListener(new HydraSessionListener() {
            @Override
            public void onConnected(Session session) {
            }

            @Override
            public void onDisconnected(Session session) {
              ModServerConnection.this.logger.warn("Lost connection (or couldn't connect) to LanbeVel server.");
              // Waits 5 seconds unless instantReconnect is set, then resets the flag so a later
              // drop waits again.
              ModServerConnection.this.onDisconnect(ModServerConnection.this.instantReconnect ? 0 : 5);
              ModServerConnection.this.instantReconnect = false;
            }

            @Override
            public void exceptionCaught(Session session, Throwable cause) {
              // A ConnectException leads to no log and no reconnect from this handler.
              if (!(cause instanceof ConnectException)) {
                ModServerConnection.this.logger.warn("Lost connection (or couldn't connect) to LanbeVel server.");
                ModServerConnection.this.onDisconnect(ModServerConnection.this.instantReconnect ? 0 : 5);
                ModServerConnection.this.instantReconnect = false;
                ModServerConnection.this.logger.warn("Exception in mod-connection: " + cause.toString());
                cause.printStackTrace();
              }
            }
          }).build();

      // If the build returns unconnected, only the success log is skipped.
      if (!this.hydraClient.isConnected()) return;
      this.logger.info("Successfully connected to LanbeVel server.");
    });
  }

  /**
   * Drops the client and the auth flag; the delay becomes millis, e.g. 5 gives now + 5 000, and 0
   * reconnects on the next tick and leaves the delay out of the log.
   */
  private void onDisconnect(int seconds) {
    this.hydraClient = null;
    this.authenticated = false;
    if (!this.invalidSession) {
      this.logger.info("Reconnecting to the LanbeVel server" + (seconds > 0 ? " in " + seconds + " seconds" : "") + "...");
      this.reconnectTime = System.currentTimeMillis() + (seconds * 1000L);
    }
  }
  /**
   * Besides counting, marks the session invalid, which stops connect and onDisconnect from
   * retrying.
   */
  public void increaseInvalidSessionTries() {
    this.invalidSessionTries++;
    this.invalidSession = true;
  }

  @Inject
  public ModServerConnection(SelectedHost selectedHost, Logger logger, Injector injector, Executor executor, ScheduledExecutorService scheduledExecutorService, ModServerAuthentication authentication, ListenerChannel listenerChannel) {
    this.selectedHost = selectedHost;
    this.logger = logger;
    this.injector = injector;
    this.executor = executor;
    this.scheduledExecutorService = scheduledExecutorService;
    this.authentication = authentication;
    this.listenerChannel = listenerChannel;
  }

  public SelectedHost getSelectedHost() {
    return this.selectedHost;
  }

  public Logger getLogger() {
    return this.logger;
  }

  public Injector getInjector() {
    return this.injector;
  }

  public Executor getExecutor() {
    return this.executor;
  }

  public ScheduledExecutorService getScheduledExecutorService() {
    return this.scheduledExecutorService;
  }

  public ModServerAuthentication getAuthentication() {
    return this.authentication;
  }

  public ListenerChannel getListenerChannel() {
    return this.listenerChannel;
  }

  public HydraClient getHydraClient() {
    return this.hydraClient;
  }

  public long getReconnectTime() {
    return this.reconnectTime;
  }

  public boolean isInvalidSession() {
    return this.invalidSession;
  }

  public long getClearRequestsTime() {
    return this.clearRequestsTime;
  }

  public int getInvalidSessionTries() {
    return this.invalidSessionTries;
  }

  public boolean isInstantReconnect() {
    return this.instantReconnect;
  }

  public void setAuthenticated(boolean authenticated) {
    this.authenticated = authenticated;
  }

  public void setInvalidSession(boolean invalidSession) {
    this.invalidSession = invalidSession;
  }

  public void setInvalidSessionTries(int invalidSessionTries) {
    this.invalidSessionTries = invalidSessionTries;
  }

  public void setInstantReconnect(boolean instantReconnect) {
    this.instantReconnect = instantReconnect;
  }
}
