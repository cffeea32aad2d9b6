/*
 * Injected singleton that registers itself on the listener channel at mod init. It exposes the
 * client, an executor, a GUI factory, a current server entry and a last ping value through
 * getters.
 */
package net.lanbevel.mod.multiplayer;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.concurrent.Executor;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.util.Strings;

@Singleton
@Init
public class IngameServerPinger implements InitListener {

  private final IMinecraft minecraft;
  private final Executor executor;
  private final IGuiFactory guiFactory;
  private IServerData currentServer;
  private long lastPing;

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
    listenerChannel.registerListener(this);
  }

  // Falls back to the given domain if it cannot be shortened
  private String shortDomainName(String domain) {
    // Catching Exception also swallows runtime failures from the helper, so none of them reach the
    // caller.
    try {
      return Strings.shortDomainName(domain);
    } catch (Exception ignored) {}
    return domain;
  }

  @Inject
  public IngameServerPinger(
      IMinecraft minecraft,
      Executor executor,
      IGuiFactory guiFactory) {
    this.minecraft = minecraft;
    this.executor = executor;
    this.guiFactory = guiFactory;
  }

  public IMinecraft getMinecraft() {
    return minecraft;
  }

  public Executor getExecutor() {
    return executor;
  }

  public IGuiFactory getGuiFactory() {
    return guiFactory;
  }

  public IServerData getCurrentServer() {
    return currentServer;
  }

  public long getLastPing() {
    return lastPing;
  }
}
