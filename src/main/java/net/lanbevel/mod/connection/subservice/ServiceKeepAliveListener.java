/*
 * Answers the service's user keep-alive checks; ServiceProtocol registers this listener on every
 * service protocol.
 */
package net.lanbevel.mod.connection.subservice;

import de.datasecs.hydra.shared.handler.Session;
import de.datasecs.hydra.shared.protocol.packets.listener.HydraRequestListener;
import de.datasecs.hydra.shared.protocol.packets.listener.RequestHandler;

import java.util.function.Consumer;

import net.lanbevel.protocol.user.keepalive.CheckUserKeepAliveRequest;
import net.lanbevel.protocol.user.keepalive.CheckUserKeepAliveResponse;

public final class ServiceKeepAliveListener implements HydraRequestListener {

    @RequestHandler
    public void handleIncomingKeepAliveCheck(CheckUserKeepAliveRequest request, Session session, Consumer<CheckUserKeepAliveResponse> reply) {
        // Each check gets an empty response, built without setting any fields.
        reply.accept(CheckUserKeepAliveResponse.newBuilder().build());
    }
}
