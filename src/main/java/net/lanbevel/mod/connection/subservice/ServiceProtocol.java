/*
 * Base Hydra protocol for service connections. Construction registers the shared keep-alive
 * request listener, the start-authentication listener for its connection and the keep-alive packet
 * packages, then calls the subclass registration hook.
 */
package net.lanbevel.mod.connection.subservice;

import com.google.inject.Inject;
import com.google.inject.Injector;

import de.datasecs.hydra.shared.protocol.impl.HydraProtocol;
import de.datasecs.hydra.shared.protocol.packets.Packet;

import net.lanbevel.mod.connection.subservice.listener.PacketStartAuthenticationListener;
import net.lanbevel.protocol.ClassFinder;

public abstract class ServiceProtocol<T extends ServiceConnection> extends HydraProtocol {
    private final T serviceConnection;

    @Inject
    public ServiceProtocol(Injector injector, T serviceConnection) {
        // This is assigned before registration0 because the authentication listener is created
        // from this connection.
        this.serviceConnection = serviceConnection;

        registration0(injector);
    }

    private void registration0(Injector injector) {
        super.registerRequestListener(injector.getInstance(ServiceKeepAliveListener.class));
        super.registerListener(PacketStartAuthenticationListener.create(this.serviceConnection));

        this.registerPackets("net.lanbevel.protocol.user.keepalive");
        this.registerPackets("net.lanbevel.protocol.keepalive");

        // This runs inside the superclass constructor, so subclass field initializers have not yet
        // run when registration is called.
        registration(injector);
    }

    public abstract void registration(Injector injector);

    protected void registerPackets(String packageName) {
        // Registers only the classes in the package that implement Packet.
        ClassFinder.find(packageName).stream().filter(Packet.class::isAssignableFrom)
            .forEach(packetClass -> registerPacket((Class<? extends Packet>) packetClass));
    }
}
