// Replacement for hydra's HydraClient (de.datasecs.hydra, outside code not served): the client end of one connection, built by Client.Builder.
package de.datasecs.hydra.client;

import de.datasecs.hydra.shared.handler.Session;
import de.datasecs.hydra.shared.protocol.packets.Packet;
import de.datasecs.hydra.shared.protocol.packets.Request;
import de.datasecs.hydra.shared.protocol.packets.Response;

import io.netty.channel.Channel;

import java.util.concurrent.CompletableFuture;

public class HydraClient {

  private final Channel channel;
  private final Session session;

  HydraClient(Channel channel, Session session) {
    this.channel = channel;
    this.session = session;
  }

  public Channel getChannel() {
    return channel;
  }

  public Session getSession() {
    return session;
  }

  public boolean isConnected() {
    return channel.isActive();
  }

  public void send(Packet packet) {
    session.send(packet);
  }

  public <T extends Response> CompletableFuture<T> sendRequest(Request<T> request) {
    return session.sendRequest(request);
  }

  public void close() {
    channel.close();
  }
}
