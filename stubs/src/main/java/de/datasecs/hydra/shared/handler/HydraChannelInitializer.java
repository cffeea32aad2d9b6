// Part of the hydra replacement (de.datasecs.hydra, outside code not served): the pipeline of one connection, on the client and on a server.
package de.datasecs.hydra.shared.handler;

import de.datasecs.hydra.shared.handler.listener.HydraSessionListener;
import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.impl.HydraProtocol;
import de.datasecs.hydra.shared.protocol.packets.Packet;

import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.codec.DecoderException;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.LengthFieldPrepender;
import io.netty.util.AttributeKey;

import java.util.ArrayList;
import java.util.List;

/**
 * Frames are length-prefixed (4 bytes). The channel's Session is kept under {@link #SESSION}.
 */
public class HydraChannelInitializer extends ChannelInitializer<Channel> {

  public static final AttributeKey<Session> SESSION = AttributeKey.valueOf("hydra-session");
  private static final int MAX_FRAME_LENGTH = 16 * 1024 * 1024;

  private final HydraProtocol protocol;
  private final List<HydraSessionListener> sessionListeners;

  public HydraChannelInitializer(HydraProtocol protocol, List<HydraSessionListener> sessionListeners) {
    this.protocol = protocol;
    this.sessionListeners = new ArrayList<>(sessionListeners);
  }

  @Override
  protected void initChannel(Channel channel) {
    Session session = new Session(channel, protocol);
    channel.attr(SESSION).set(session);
    channel.pipeline()
        .addLast(new LengthFieldBasedFrameDecoder(MAX_FRAME_LENGTH, 0, 4, 0, 4))
        .addLast(new LengthFieldPrepender(4))
        .addLast(new SessionHandler(session));
  }

  private final class SessionHandler extends SimpleChannelInboundHandler<ByteBuf> {

    private final Session session;

    private SessionHandler(Session session) {
      this.session = session;
    }

    @Override
    public void channelActive(ChannelHandlerContext context) {
      sessionListeners.forEach(listener -> listener.onConnected(session));
    }

    @Override
    public void channelInactive(ChannelHandlerContext context) {
      session.closed();
      sessionListeners.forEach(listener -> listener.onDisconnected(session));
    }

    /**
     * A frame with an unknown packet id is skipped; a request waiting on it fails.
     */
    @Override
    protected void channelRead0(ChannelHandlerContext context, ByteBuf frame) {
      int packetId = frame.readInt();
      long requestId = frame.readLong();
      Packet packet = protocol.createPacket(packetId);
      if (packet == null) {
        session.failRequest(requestId, new DecoderException("Unknown packet id " + packetId));
        return;
      }
      packet.read(new PacketBuffer(frame));
      session.received(packet, requestId);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext context, Throwable cause) {
      sessionListeners.forEach(listener -> listener.exceptionCaught(session, cause));
      context.close();
    }
  }
}
