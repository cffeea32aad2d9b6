package net.lanbevel.mod.module.listener;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.render.RenderOverlayEvent;
import net.lanbevel.api.input.Mouse;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.Listener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;

/**
 * The {@code Listener} which tracks the mouse clicks for the cps module.
 */
@Init
@Singleton
public class CPSModuleListener implements Listener, InitListener {

  private final Mouse mouse;
  /**
   * Holds press timestamps in milliseconds in insertion order; its size within the 900 ms window
   * is the displayed count.
   */
  private final List<Long> clicks = new ArrayList<>();
  /**
   * Remembers the button state of the previous frame so a held button counts as one click, not one
   * per frame.
   */
  private boolean lastDown = false;

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
    listenerChannel.registerListener(this);
  }

  /**
   * Updates the clicks based on the mouse pressed.
   *
   * @param event the overlay rendering event
   */
  @EventHandler
  public void event(RenderOverlayEvent event) {
    // Pruning first keeps the list bounded even when the module never reads it.
    removeOldClicks();
    boolean down = mouse.isDown(0) || mouse.isDown(1); // left or right mouse button pressed

    // Only a transition from up to down records a click; holding both buttons together still gives
    // one click.
    if (!lastDown && down) {
      clicks.add(System.currentTimeMillis());
      lastDown = true;
    } else if (lastDown && !down) {
      lastDown = false;
    }
  }

  /**
   * Removes all clicks older than 900 ms
   */
  public void removeOldClicks() {
    // A click exactly 900 ms old is kept, because only differences strictly greater than 900 are
    // removed.
    clicks.removeIf(
        click -> System.currentTimeMillis() - click > TimeUnit.MILLISECONDS.toMillis(900));
  }

  @Inject
  public CPSModuleListener(Mouse mouse) {
    this.mouse = mouse;
  }

  public Mouse getMouse() {
    return this.mouse;
  }

  public List<Long> getClicks() {
    return this.clicks;
  }

  public boolean isLastDown() {
    return this.lastDown;
  }
}
