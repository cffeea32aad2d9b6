/*
 * When the server sends PacketStartAuthentication, records the incoming request with
 * TimeoutReconnectController and starts authentication through the ModServerAuthentication held by
 * ModServerConnection.
 */
package net.lanbevel.mod.connection.listener;

import com.google.inject.Inject;

import de.datasecs.hydra.shared.handler.Session;
import de.datasecs.hydra.shared.protocol.packets.listener.HydraPacketListener;
import de.datasecs.hydra.shared.protocol.packets.listener.PacketHandler;

import lombok.RequiredArgsConstructor;

import net.lanbevel.mod.connection.ModServerConnection;
import net.lanbevel.mod.reconnect.TimeoutReconnectController;
import net.lanbevel.protocol.auth.PacketStartAuthentication;

@RequiredArgsConstructor(onConstructor = @__(@Inject))
public class PacketStartAuthenticationListener implements HydraPacketListener {

  private final TimeoutReconnectController timeoutReconnectController;
  private final ModServerConnection modServerConnection;

  @PacketHandler
  public void handleStartAuthentication(PacketStartAuthentication packetStartAuthentication, Session session) {
    // Recorded before authenticating, so the arrival counts even if authentication fails.
    this.timeoutReconnectController.incomeRequest();
    // Passing the session the packet arrived on lets authentication reply over that same session.
    this.modServerConnection.getAuthentication().authenticate(this.modServerConnection, session);
  }

}
