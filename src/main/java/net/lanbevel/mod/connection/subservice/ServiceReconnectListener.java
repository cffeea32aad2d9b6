/*
 * On every game loop tick, unless the new inventory GUI is open, queues a pass over all
 * connections on one background thread. Each pass clears old session requests every 10 seconds per
 * connection and calls connect where reconnectTime is set and has passed.
 */
package net.lanbevel.mod.connection.subservice;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.game.GameLoopEvent;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.mod.gui.inventory.v2.NewInventoryGui;

@Singleton
public class ServiceReconnectListener {

  private final LocalServiceConnectionRepository connectionRepository;
  private final IGuiFactory guiFactory;
  private final ExecutorService SINGLE_EXECUTOR = Executors.newSingleThreadExecutor();

  @EventHandler
  public void onLoop(GameLoopEvent event) {

    if (guiFactory.isGuiOpen(NewInventoryGui.class)) {
      return;
    }

    // The single-thread executor keeps passes in order and off the game thread, so two passes
    // never run at once.
    SINGLE_EXECUTOR.execute(() -> {
      for (ServiceConnection connection : connectionRepository.connections()) {
        if (System.currentTimeMillis() - connection.getClearRequestsTime() >= 10000) {
          if (connection.getHydraClient() != null
              && connection.getHydraClient().getSession() != null) {
            connection.getHydraClient().getSession().clearOldRequests(10000);
          }
          connection.setClearRequestsTime(System.currentTimeMillis());
        }

        // For example, a disconnect at time t schedules t+10000. Passes before that skip, and the
        // first pass at or after it connects, which resets reconnectTime to 0.
        if (connection.getReconnectTime() == 0) {
          continue;
        }
        if (connection.getReconnectTime() > System.currentTimeMillis()) {
          continue;
        }

        connection.connect();
      }
    });
  }

  @Inject
  public ServiceReconnectListener(LocalServiceConnectionRepository connectionRepository,
      IGuiFactory guiFactory) {
    this.connectionRepository = connectionRepository;
    this.guiFactory = guiFactory;
  }
}
