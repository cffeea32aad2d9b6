// Replacement for grpc-java's OkHttp transport (io.grpc:grpc-okhttp, not served here): hands on to the served Netty transport.
package io.grpc.okhttp;

import io.grpc.ForwardingChannelBuilder2;
import io.grpc.ManagedChannelBuilder;
import io.grpc.netty.shaded.io.grpc.netty.NettyChannelBuilder;

/**
 * Builds the channel with grpc-netty-shaded; every setting the mod names (plaintext, keep-alive,
 * executor, retry) is forwarded to the Netty builder unchanged.
 */
public final class OkHttpChannelBuilder extends ForwardingChannelBuilder2<OkHttpChannelBuilder> {

  private final NettyChannelBuilder delegate;

  private OkHttpChannelBuilder(NettyChannelBuilder delegate) {
    this.delegate = delegate;
  }

  public static OkHttpChannelBuilder forAddress(String host, int port) {
    return new OkHttpChannelBuilder(NettyChannelBuilder.forAddress(host, port));
  }

  @Override
  protected ManagedChannelBuilder<?> delegate() {
    return delegate;
  }
}
