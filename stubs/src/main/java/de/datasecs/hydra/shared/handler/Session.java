// Replacement for hydra's Session (de.datasecs.hydra, outside code not served): one connection, which sends packets and matches requests to their responses.
package de.datasecs.hydra.shared.handler;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.impl.HydraProtocol;
import de.datasecs.hydra.shared.protocol.packets.Packet;
import de.datasecs.hydra.shared.protocol.packets.Request;
import de.datasecs.hydra.shared.protocol.packets.Response;

import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;

import java.nio.channels.ClosedChannelException;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A frame is the packet id (int), a request id (long: 0 for a plain packet, otherwise the id
 * that pairs a request with its response) and the packet's body.
 */
public class Session {

  private final Channel channel;
  private final HydraProtocol protocol;
  private final AtomicLong lastRequestId = new AtomicLong();
  private final Map<Long, PendingRequest> pendingRequests = new ConcurrentHashMap<>();

  public Session(Channel channel, HydraProtocol protocol) {
    this.channel = channel;
    this.protocol = protocol;
  }

  public void send(Packet packet) {
    write(packet, 0L);
  }

  /**
   * The future completes with the response, or fails when the packet cannot be sent, the session
   * closes, or clearOldRequests drops the request first.
   */
  @SuppressWarnings("unchecked")
  public <T extends Response> CompletableFuture<T> sendRequest(Request<T> request) {
    long requestId = lastRequestId.incrementAndGet();
    CompletableFuture<T> future = new CompletableFuture<>();
    pendingRequests.put(requestId, new PendingRequest((CompletableFuture<Response>) future));
    try {
      write(request, requestId).addListener(sent -> {
        if (!sent.isSuccess()) failRequest(requestId, sent.cause());
      });
    } catch (RuntimeException e) {
      failRequest(requestId, e);
    }
    return future;
  }

  /**
   * Fails, with a TimeoutException, every pending request sent more than maxAgeMillis ago.
   */
  public void clearOldRequests(long maxAgeMillis) {
    long now = System.currentTimeMillis();
    pendingRequests.forEach((requestId, pending) -> {
      if (now - pending.sentAt > maxAgeMillis) {
        failRequest(requestId, new TimeoutException("No response after " + maxAgeMillis + " ms"));
      }
    });
  }

  public void close() {
    channel.close();
  }

  void received(Packet packet, long requestId) {
    if (packet instanceof Response) {
      PendingRequest pending = pendingRequests.remove(requestId);
      if (pending != null) pending.future.complete((Response) packet);
    } else if (packet instanceof Request) {
      protocol.callRequestListeners((Request<?>) packet, this,
          response -> write(response, requestId));
    } else {
      protocol.callPacketListeners(packet, this);
    }
  }

  void closed() {
    pendingRequests.keySet().forEach(requestId ->
        failRequest(requestId, new ClosedChannelException()));
  }

  void failRequest(long requestId, Throwable cause) {
    PendingRequest pending = pendingRequests.remove(requestId);
    if (pending != null) pending.future.completeExceptionally(cause);
  }

  private ChannelFuture write(Packet packet, long requestId) {
    int packetId = protocol.getPacketId(packet.getClass());
    ByteBuf buffer = channel.alloc().buffer();
    try {
      buffer.writeInt(packetId);
      buffer.writeLong(requestId);
      packet.write(new PacketBuffer(buffer));
    } catch (RuntimeException e) {
      buffer.release();
      throw e;
    }
    return channel.writeAndFlush(buffer);
  }

  @Override
  public String toString() {
    return "Session{" + channel.remoteAddress() + "}";
  }

  private static final class PendingRequest {

    private final CompletableFuture<Response> future;
    private final long sentAt = System.currentTimeMillis();

    private PendingRequest(CompletableFuture<Response> future) {
      this.future = future;
    }
  }
}
