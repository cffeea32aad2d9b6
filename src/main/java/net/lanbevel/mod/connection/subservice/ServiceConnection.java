/*
 * Owns one Hydra client link to a named service, together with its reconnect state. connect builds
 * the client on the executor. The session listener and closeConnection both lead to onDisconnect,
 * which drops the client, clears authentication, fires DisconnectedFromServiceEvent and stores a
 * reconnectTime that the reconnect listener polls. A reconnectTime of 0 means nothing is
 * scheduled, and invalidSession blocks both connecting and scheduling until it is cleared.
 */
package net.lanbevel.mod.connection.subservice;

import com.google.inject.Injector;

import de.datasecs.hydra.client.Client;
import de.datasecs.hydra.client.HydraClient;
import de.datasecs.hydra.shared.handler.Session;
import de.datasecs.hydra.shared.handler.listener.HydraSessionListener;

import io.netty.channel.ChannelOption;

import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import lombok.Getter;
import lombok.Setter;

import net.lanbevel.api.event.connection.DisconnectedFromServiceEvent;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.connection.exception.NotAuthenticatedException;
import net.lanbevel.mod.connection.exception.NotConnectedException;

import org.apache.logging.log4j.Logger;

/**
 * Lombok generates getters for every field. The hand-written isAuthenticated takes the place of
 * the generated one, so callers get the combined connected-and-authenticated check.
 */
@Getter
public class ServiceConnection {

    protected static final ScheduledExecutorService SCHEDULED_EXECUTOR_SERVICE = LanbeVel
        .getInjector().getInstance(ScheduledExecutorService.class);

    protected final Logger logger;
    protected final Injector injector;
    protected final Executor executor;
    protected final ListenerChannel listenerChannel;
    protected final ServiceConnectionAddress address;

    protected final String serviceName;
    protected final Class<? extends ServiceProtocol<?>> serviceProtocolClass;
    protected final ServiceAuthentication serviceAuthentication;

    protected UUID sessionId;

    protected HydraClient hydraClient;
    /**
     * Epoch millis at which the reconnect listener should call connect; 0 means no reconnect is
     * pending.
     */
    protected long reconnectTime;

    @Setter
    protected boolean authenticated;

    @Setter
    protected boolean invalidSession;
    @Setter
    protected long clearRequestsTime = System.currentTimeMillis();
    @Setter
    protected int invalidSessionTries = 0;

    /**
     * When set, the next disconnect schedules the reconnect with no delay instead of 10 seconds,
     * and the session listener resets it after one use.
     */
    @Setter
    protected boolean instantReconnect;

    public ServiceConnection(Logger logger, Injector injector, Executor executor,
        ListenerChannel listenerChannel, ServiceConnectionAddress address, String serviceName,
        Class<? extends ServiceProtocol<?>> serviceProtocolClass,
        ServiceAuthentication serviceAuthentication) {

        this.logger = logger;
        this.injector = injector;
        this.executor = executor;
        this.listenerChannel = listenerChannel;
        this.address = address;
        this.serviceName = serviceName;
        this.serviceProtocolClass = serviceProtocolClass;
        this.serviceAuthentication = serviceAuthentication;
    }


    public boolean isConnected() {
        // The field is read once into a local, so a concurrent onDisconnect setting it to null
        // cannot cause a NullPointerException between the checks.
        HydraClient hydraClient = this.hydraClient;
        if (hydraClient == null) return false;
        if (hydraClient.getChannel() == null) return false;
        return hydraClient.isConnected();
    }

    public boolean isAuthenticated() {
        return isConnected() && authenticated;
    }

    /**
     * If the link is up, only the client is closed here. Otherwise the disconnect path runs
     * directly, so a reconnect is still scheduled.
     */
    public void closeConnection() {
        if (isConnected()) {
            hydraClient.close();
            return;
        }

        this.onDisconnect(this.instantReconnect ? 0 : 10);
    }

    protected void connect() {
        // Clearing reconnectTime first stops the reconnect listener from calling connect again on
        // its next pass. Authentication must also be redone for every new link.
        this.reconnectTime = 0;
        this.authenticated = false;

        if (this.invalidSession) {
            logger.warn(String
                .format("Not reconnecting to the %s server, as the current session is invalid.",
                    this.serviceName));
            return;
        }

        executor.execute(() -> {
            logger.info(String.format("Connecting to %s server....", serviceName));

            InetSocketAddress address = this.address.getCurrentAddress();
            // Builds and connects the client with eight worker threads, TCP_NODELAY and socket
            // keep-alive. The protocol instance comes from the injector.
            this.hydraClient = new Client.Builder(address.getHostName(), address.getPort(),
                injector.getInstance(serviceProtocolClass))
                .workerThreads(8)
                .option(ChannelOption.TCP_NODELAY, true)
                .option(ChannelOption.SO_KEEPALIVE, true)
                .addSessionListener(new HydraSessionListener() {

                    @Override
                    public void onConnected(Session session) {
                    }

                    @Override
                    public void onDisconnected(Session session) {
                        logger.warn(String.format("Lost connection to %s server.", serviceName));
                        onDisconnect(instantReconnect ? 0 : 10);
                        instantReconnect = false;
                    }

                    @Override
                    public void exceptionCaught(Session session, Throwable cause) {
                        // A plain connection refusal returns early, with no reconnect scheduled
                        // and nothing logged. Every other exception is treated as a lost link.
                        if (cause instanceof ConnectException) return;

                        logger.warn(String
                            .format("Lost connection (or couldn't connect) to %s server.",
                                serviceName));
                        onDisconnect(instantReconnect ? 0 : 10);
                        instantReconnect = false;

                        logger.warn(String.format("Exception in mod-connection (%s): %s",
                            serviceName, cause.toString()));
                        cause.printStackTrace();
                    }
                })
                .build();

            if(!this.hydraClient.isConnected()) return;

            logger.info(String.format("Successfully connected to %s server.", serviceName));
        });
    }

    private void onDisconnect(int seconds) {
        hydraClient = null;

        authenticated = false;
        listenerChannel
            .handleEvent(new DisconnectedFromServiceEvent(this));

        if (!invalidSession) {
            logger.info(String
                .format("Reconnecting to the %s server" + (seconds > 0 ? " in " + seconds
                    + " seconds" : "") + "...", serviceName));
            // For example, with seconds 10 the reconnect listener calls connect once the clock
            // passes now+10000 ms. With 0 it calls it on its next pass.
            reconnectTime = System.currentTimeMillis() + (seconds * 1000L);
        }
    }

    /**
     * Checks connected first and then authenticated, failing the future with the matching
     * exception and returning false. Callers should not send anything when it returns false.
     */
    public boolean ensureAuthentication(CompletableFuture<?> completableFuture) {
        if (!this.isConnected()) {
            completableFuture.completeExceptionally(new NotConnectedException());
            return false;
        }

        if (!this.isAuthenticated()) {
            completableFuture.completeExceptionally(new NotAuthenticatedException());
            return false;
        }

        return true;
    }

    /**
     * Each hit also sets invalidSession, which makes connect return early and onDisconnect skip
     * scheduling until setInvalidSession(false) is called.
     */
    public void increaseInvalidSessionTries() {
        this.invalidSessionTries++;
        this.invalidSession = true;
    }

    public int keepAliveRate() {
        return 45;
    }
}
