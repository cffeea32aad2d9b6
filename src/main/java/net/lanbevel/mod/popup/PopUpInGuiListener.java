/*
 * Singleton listener that registers itself with the listener channel during mod initialization, so
 * that events sent through that channel can reach it.
 */
package net.lanbevel.mod.popup;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.Listener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;

@Init
@Singleton
public class PopUpInGuiListener implements Listener, InitListener {

  @Inject
  public PopUpInGuiListener() {
  }

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
    listenerChannel.registerListener(this);
  }
}
