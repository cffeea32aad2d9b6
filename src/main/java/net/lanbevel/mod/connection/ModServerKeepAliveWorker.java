/*
 * Thread that loops forever, every 45 seconds sending a KeepAlivePacket through the shared
 * connection's client whenever a client exists and isAuthenticated returns false.
 */
package net.lanbevel.mod.connection;

import java.util.concurrent.TimeUnit;

import net.lanbevel.mod.LanbeVel;
import net.lanbevel.protocol.keepalive.KeepAlivePacket;

public class ModServerKeepAliveWorker extends Thread {

  /**
   * Resolved from the injector when the class is initialized, so the injector must exist before
   * the first worker is created.
   */
  private static final ModServerConnection MOD_SERVER_CONNECTION = LanbeVel.getInjector().getInstance(ModServerConnection.class);

  @Override
  public void run() {
    for(;;) {
      if(!MOD_SERVER_CONNECTION.isAuthenticated() && MOD_SERVER_CONNECTION.getHydraClient() != null) {
        MOD_SERVER_CONNECTION.getHydraClient().send(new KeepAlivePacket());
      }

      try {
        Thread.sleep(TimeUnit.SECONDS.toMillis(45));
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }
}
