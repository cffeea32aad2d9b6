/*
 * Builds plaintext OkHttp gRPC channels that send keepalive pings every ten minutes even with no
 * active calls and wait three seconds for each reply. Retries are enabled, and each channel gets
 * its own fixed pool of 16 executor threads.
 */
package net.lanbevel.mod.grpc;

import io.grpc.ConnectivityState;
import io.grpc.ManagedChannel;
import io.grpc.okhttp.OkHttpChannelBuilder;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class ChannelFactory {

  private ChannelFactory() {
  }

  public static ManagedChannel create(HostAndPort hostAndPort) {
    ManagedChannel channel = OkHttpChannelBuilder
        .forAddress(hostAndPort.getIpAddress(), hostAndPort.getPort())
        .usePlaintext()
        .keepAliveWithoutCalls(true)
        .keepAliveTime(10, TimeUnit.MINUTES)
        .keepAliveTimeout(3, TimeUnit.SECONDS)
        .executor(Executors.newFixedThreadPool(16))
        .enableRetry()
        .build();
    channel.notifyWhenStateChanged(ConnectivityState.SHUTDOWN, channel::resetConnectBackoff);
    return channel;
  }
}
