/*
 * Times how long the player stays on a server and reports it. On every game tick, the first tick
 * in game switches the state to ENABLED, records the start time and the server ip, and fires a
 * JoinGameServerEvent. The first tick out of game while ENABLED sends the elapsed milliseconds to
 * FavouriteServerService, fires a QuitGameServerEvent and switches to DISABLED. The state, start
 * time and ip persist across ticks in the fields, so a session is bounded by one transition each
 * way.
 */
package net.lanbevel.mod.favouriteserver;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.game.GameTickEvent;
import net.lanbevel.api.event.game.JoinGameServerEvent;
import net.lanbevel.api.event.game.QuitGameServerEvent;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.gui.inventory.v2.NewInventoryGui;

@Init
@Singleton
public class FavouriteServerCalculation implements InitListener {

  private final FavouriteServerService favouriteServerService;
  private final IMinecraft minecraft;
  private final IGuiFactory guiFactory;

  private ServerCalculationState state = ServerCalculationState.DISABLED;
  private long loggedMillis = 0;
  private String serverIp;

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
    listenerChannel.registerListener(this);
  }

  @EventHandler
  public void onTick(GameTickEvent event) {
    // While this inventory screen is open no transition happens at all, so a session keeps
    // counting and a leave goes unnoticed until the screen closes.
    if (guiFactory.isGuiOpen(NewInventoryGui.class)) return;
    if (event.isIngame()) {
      setEnabledStateIfNotEnabled();
    }
    // Runs on every tick but returns at once while in game, so only the out-of-game branch can end
    // a session.
    disableStateIfNotIngameAndIsEnabled(event);
  }

  private void disableStateIfNotIngameAndIsEnabled(GameTickEvent event) {
    if (event.isIngame()) return;
    if (state == ServerCalculationState.ENABLED) {
      reportFavouriteServer();
    }
    // Reached on every out-of-game tick, so DISABLED is reassigned repeatedly even when nothing
    // was being timed.
    changeState(ServerCalculationState.DISABLED);
  }

  private void reportFavouriteServer() {
    // Example: joined when the clock read 1000 and left at 61000, so 60000 ms are reported for the
    // ip stored at join time.
    long totalCalculatedMillis = System.currentTimeMillis() - loggedMillis;
    favouriteServerService.update(serverIp, totalCalculatedMillis);
    LanbeVel.getInstance().getListenerChannel().handleEvent(new QuitGameServerEvent());
  }

  private void setEnabledStateIfNotEnabled() {
    if (state == ServerCalculationState.ENABLED) return;
    changeState(ServerCalculationState.ENABLED);
    // The start time and ip are captured only on the DISABLED to ENABLED transition, so later
    // ticks in game do not reset them.
    loggedMillis = System.currentTimeMillis();
    serverIp = minecraft.getServerIp();
    LanbeVel.getInstance()
        .getListenerChannel()
        .handleEvent(new JoinGameServerEvent(minecraft.getServerIp()));
  }

  private void changeState(ServerCalculationState state) {
    this.state = state;
  }

  @Inject
  public FavouriteServerCalculation(
      FavouriteServerService favouriteServerService,
      IMinecraft minecraft,
      IGuiFactory guiFactory) {
    this.favouriteServerService = favouriteServerService;
    this.minecraft = minecraft;
    this.guiFactory = guiFactory;
  }
}
