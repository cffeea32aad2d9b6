/*
 * Registers a ToggleSneakTickListener with the listener channel when the mod initialises. The
 * instance comes from the injected Guice injector, so the injector's bindings decide which object
 * is registered.
 */
package net.lanbevel.mod.togglesneak;

import com.google.inject.Inject;
import com.google.inject.Injector;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;

@Init
public class ToggleSneakInitListener implements InitListener {
  private final Injector injector;

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
    listenerChannel.registerListener(injector.getInstance(ToggleSneakTickListener.class));
  }

  @Inject
  public ToggleSneakInitListener(Injector injector) {
    this.injector = injector;
  }
}
