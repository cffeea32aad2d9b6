/*
 * At mod init, with the highest order value, logs and starts a new ModServerKeepAliveWorker
 * thread; each call to onModInit starts another one.
 */
package net.lanbevel.mod.connection;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;

@Init(order = Integer.MAX_VALUE)
public class ModServerKeepAliveInitListener implements InitListener {


  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
    LanbeVel.getInstance().getLogger().info("Starting the keep-alive worker...");
    ModServerKeepAliveWorker worker = new ModServerKeepAliveWorker();
    worker.start();
  }

}
