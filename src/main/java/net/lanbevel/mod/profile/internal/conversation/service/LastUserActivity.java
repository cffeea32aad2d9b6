/*
 * Tells the server the player is active at most once every 10 seconds, and only if the mouse has
 * moved since the previous check. Checks are paused while the inventory GUI is open.
 */
package net.lanbevel.mod.profile.internal.conversation.service;

import com.google.inject.Inject;

import java.awt.Point;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.game.GameLoopEvent;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.input.Mouse;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.gui.inventory.v2.NewInventoryGui;

@Init
public class LastUserActivity implements InitListener {

  private final Mouse mouse;
  private final IGuiFactory guiFactory;
  /**
   * The timer starts at construction, so the first check comes about 10 seconds later. The stored
   * position starts at (0, 0), so that first check reports activity unless the mouse sits exactly
   * at the origin.
   */
  private long lastRequest = System.currentTimeMillis();
  private Point previousMousePosition = new Point(0, 0);

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel channel) {
    channel.registerListener(this);
  }

  @EventHandler
  public void onGameTick(GameLoopEvent gameLoopEvent) {
    // An open inventory skips the check without resetting the timer, so the check runs on the
    // first tick after closing if 10 seconds have passed.
    if (guiFactory.isGuiOpen(NewInventoryGui.class)) return;
    // With lastRequest at 0 and the clock at 10001, the check runs. The timer resets whether or
    // not activity is sent.
    if (System.currentTimeMillis() - lastRequest > 10000L) {
      lastRequest = System.currentTimeMillis();
      Point current = new Point(mouse.getX(), mouse.getY());
      if (!previousMousePosition.equals(current)) {
        LanbeVel.getInjector()
            .getInstance(NewConversationService.class)
            .setClientActive();
      }
      previousMousePosition = current;
    }
  }

  @Inject
  public LastUserActivity(Mouse mouse, IGuiFactory guiFactory) {
    this.mouse = mouse;
    this.guiFactory = guiFactory;
  }
}
