/*
 * Handles the server's start-authentication packet for one service connection. When that packet
 * comes in, authentication is handed to the connection's own ServiceAuthentication together with
 * the Hydra session it came on. One instance is bound to one connection, and instances are made
 * only through create.
 */
package net.lanbevel.mod.connection.subservice.listener;

import de.datasecs.hydra.shared.handler.Session;
import de.datasecs.hydra.shared.protocol.packets.listener.HydraPacketListener;
import de.datasecs.hydra.shared.protocol.packets.listener.PacketHandler;

import net.lanbevel.mod.connection.subservice.ServiceConnection;
import net.lanbevel.protocol.auth.PacketStartAuthentication;

public class PacketStartAuthenticationListener implements HydraPacketListener {

  private final ServiceConnection serviceConnection;

  @PacketHandler
  public void handleStartAuthentication(
      PacketStartAuthentication packetStartAuthentication, Session session) {
    // The packet's own fields are not read; getting the packet at all is what starts
    // authentication.
    serviceConnection.getServiceAuthentication().authenticate(serviceConnection, session);
  }

  private PacketStartAuthenticationListener(ServiceConnection serviceConnection) {
    this.serviceConnection = serviceConnection;
  }

  public static PacketStartAuthenticationListener create(ServiceConnection serviceConnection) {
    return new PacketStartAuthenticationListener(serviceConnection);
  }

}
