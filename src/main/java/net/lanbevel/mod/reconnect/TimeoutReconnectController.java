package net.lanbevel.mod.reconnect;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.concurrent.TimeUnit;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.game.GameLoopEvent;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.connection.ModServerConnection;

import org.apache.logging.log4j.Logger;

/**
 * Watches the requests the LanbeVel server sends (keep-alive checks, authentication). When the
 * server has been silent for too long while the connection counts as signed in, the connection
 * is closed and opened again at once.
 */
@Init
@Singleton
public class TimeoutReconnectController implements InitListener {
  static final long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(90);

  private final ModServerConnection modServerConnection;
  private final Logger logger;
  /** Time of the last request from the server; 0 until the first one arrives. */
  private volatile long lastRequest;

  @Inject
  public TimeoutReconnectController(ModServerConnection modServerConnection, Logger logger) {
    this.modServerConnection = modServerConnection;
    this.logger = logger;
  }

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
    listenerChannel.registerListener(this);
  }

  /** Called for every request from the server. */
  public void incomeRequest() {
    this.lastRequest = System.currentTimeMillis();
  }

  @EventHandler
  public void onLoop(GameLoopEvent event) {
    if (!isTimedOut(System.currentTimeMillis())) return;
    logger.warn("No request from the LanbeVel server for " + TimeUnit.MILLISECONDS.toSeconds(TIMEOUT_MILLIS)
        + " seconds, reconnecting...");
    // Counted from now again, so the next check waits for the new connection.
    this.lastRequest = System.currentTimeMillis();
    modServerConnection.setInstantReconnect(true);
    modServerConnection.closeConnection();
  }

  boolean isTimedOut(long now) {
    return lastRequest != 0 && modServerConnection.isAuthenticated() && now - lastRequest > TIMEOUT_MILLIS;
  }
}
