/*
 * Runs a background thread that, every 30 seconds, sends a KeepAlivePacket on each registered
 * connection that has a client but is not authenticated. The thread is started from mod init.
 */
package net.lanbevel.mod.connection.subservice;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.concurrent.TimeUnit;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.protocol.keepalive.KeepAlivePacket;

@Init(order = Integer.MAX_VALUE)
@Singleton
public class ServiceKeepAliveWorker extends Thread implements InitListener {

    private final LocalServiceConnectionRepository connectionRepository;

    @Override
    public void run() {
        // The loop has no exit. An interrupt during the sleep is only printed, so the thread keeps
        // running.
        while (true) {
            for (ServiceConnection dlcConnection : this.connectionRepository.connections()) {
                if (dlcConnection.isAuthenticated()) continue;
                if (dlcConnection.getHydraClient() == null) continue;

                dlcConnection.getHydraClient().send(new KeepAlivePacket());
            }

            try {
                Thread.sleep(TimeUnit.SECONDS.toMillis(30));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
        LanbeVel.getInstance().getLogger().info("Starting the service keep-alive worker...");
        // The singleton binding hands out one Thread object, and a second start on it throws
        // IllegalThreadStateException, so this must run only once.
        this.start();
    }

    @Inject
    public ServiceKeepAliveWorker(LocalServiceConnectionRepository connectionRepository) {
        this.connectionRepository = connectionRepository;
    }

}
