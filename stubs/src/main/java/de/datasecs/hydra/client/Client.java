// Replacement for hydra's Client (de.datasecs.hydra, outside code not served): its Builder, which connects a HydraClient over Netty.
package de.datasecs.hydra.client;

import de.datasecs.hydra.shared.handler.HydraChannelInitializer;
import de.datasecs.hydra.shared.handler.Session;
import de.datasecs.hydra.shared.handler.listener.HydraSessionListener;
import de.datasecs.hydra.shared.protocol.impl.HydraProtocol;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Client {

  private Client() {
  }

  public static class Builder {

    private final String host;
    private final int port;
    private final HydraProtocol protocol;
    private final Map<ChannelOption<?>, Object> options = new LinkedHashMap<>();
    private final List<HydraSessionListener> sessionListeners = new ArrayList<>();
    private int workerThreads = 1;

    public Builder(String host, int port, HydraProtocol protocol) {
      this.host = host;
      this.port = port;
      this.protocol = protocol;
    }

    public Builder workerThreads(int workerThreads) {
      this.workerThreads = workerThreads;
      return this;
    }

    public <T> Builder option(ChannelOption<T> option, T value) {
      options.put(option, value);
      return this;
    }

    public Builder addSessionListener(HydraSessionListener sessionListener) {
      sessionListeners.add(sessionListener);
      return this;
    }

    /**
     * Connects before returning. When the connect fails, the listeners' onDisconnected is called
     * and the returned client is not connected. The worker threads stop when the channel closes.
     */
    @SuppressWarnings("unchecked")
    public HydraClient build() {
      EventLoopGroup workerGroup = new NioEventLoopGroup(workerThreads);
      Bootstrap bootstrap = new Bootstrap()
          .group(workerGroup)
          .channel(NioSocketChannel.class)
          .handler(new HydraChannelInitializer(protocol, sessionListeners));
      options.forEach((option, value) -> bootstrap.option((ChannelOption<Object>) option, value));

      ChannelFuture connectFuture = bootstrap.connect(host, port).awaitUninterruptibly();
      Channel channel = connectFuture.channel();
      Session session = channel.hasAttr(HydraChannelInitializer.SESSION)
          ? channel.attr(HydraChannelInitializer.SESSION).get() : new Session(channel, protocol);
      channel.closeFuture().addListener(closed -> workerGroup.shutdownGracefully());
      if (!connectFuture.isSuccess()) {
        workerGroup.shutdownGracefully();
        sessionListeners.forEach(listener -> listener.onDisconnected(session));
      }
      return new HydraClient(channel, session);
    }
  }
}
