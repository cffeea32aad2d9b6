package net.lanbevel.protocol;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.datasecs.hydra.client.Client;
import de.datasecs.hydra.client.HydraClient;
import de.datasecs.hydra.shared.handler.HydraChannelInitializer;
import de.datasecs.hydra.shared.handler.Session;
import de.datasecs.hydra.shared.handler.listener.HydraSessionListener;
import de.datasecs.hydra.shared.protocol.packets.listener.HydraPacketListener;
import de.datasecs.hydra.shared.protocol.packets.listener.HydraRequestListener;
import de.datasecs.hydra.shared.protocol.packets.listener.PacketHandler;
import de.datasecs.hydra.shared.protocol.packets.listener.RequestHandler;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.channels.ClosedChannelException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;

import net.lanbevel.economy.api.GetJewelRequest;
import net.lanbevel.economy.api.UpdateUserJuwelsAmountPacket;
import net.lanbevel.user.api.GetLoginStreakRequest;
import net.lanbevel.user.api.GetLoginStreakResponse;
import net.lanbevel.user.api.LoginStreakReward;
import net.lanbevel.user.api.LoginStreakRewardInfo;
import net.lanbevel.user.api.RetrieveLoginStreakRequest;
import net.lanbevel.user.api.RetrieveLoginStreakResponse;
import net.lanbevel.user.api.RetrieveLoginStreakResponse.RetrieveState;
import net.lanbevel.user.api.RetrieveLoginStreakResponse.StreakState;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * A client and a plain stand-in backend on loopback, both on StandardProtocol over the hydra
 * replacement.
 */
class StandardProtocolTest {

  private final LinkedBlockingQueue<Session> serverSessions = new LinkedBlockingQueue<>();
  private final LinkedBlockingQueue<String> clientEvents = new LinkedBlockingQueue<>();
  private EventLoopGroup serverGroup;
  private Channel serverChannel;
  private HydraClient client;

  @BeforeEach
  void startBackend() {
    StandardProtocol backendProtocol = new StandardProtocol();
    backendProtocol.registerRequestListener(new StandInBackend());
    serverGroup = new NioEventLoopGroup(1);
    serverChannel = new ServerBootstrap()
        .group(serverGroup)
        .channel(NioServerSocketChannel.class)
        .childHandler(new HydraChannelInitializer(backendProtocol,
            List.of(listener(serverSessions::add, session -> { }))))
        .bind("127.0.0.1", 0).syncUninterruptibly().channel();
  }

  @AfterEach
  void stopBackend() {
    if (client != null) client.close();
    serverChannel.close().syncUninterruptibly();
    serverGroup.shutdownGracefully(0, 1, TimeUnit.SECONDS).syncUninterruptibly();
  }

  @Test
  void answersARequestWithItsResponse() throws Exception {
    client = connect(new StandardProtocol(), ((InetSocketAddress) serverChannel.localAddress()).getPort());

    GetLoginStreakResponse response =
        client.sendRequest(new GetLoginStreakRequest()).get(5, TimeUnit.SECONDS);

    assertEquals(3, response.getLoginStreak());
    assertEquals(List.of(LoginStreakRewardInfo.create(LoginStreakReward.create(1, 50),
        StreakState.ALREADY_RETRIEVED)), response.getRewardInfos());
    assertTrue(clientEvents.contains("connected"));
  }

  @Test
  void matchesResponsesToTheirRequestsWhenAnsweredOutOfOrder() throws Exception {
    client = connect(new StandardProtocol(), ((InetSocketAddress) serverChannel.localAddress()).getPort());

    CompletableFuture<RetrieveLoginStreakResponse> first =
        client.sendRequest(new RetrieveLoginStreakRequest(1));
    CompletableFuture<RetrieveLoginStreakResponse> second =
        client.sendRequest(new RetrieveLoginStreakRequest(2));

    assertEquals(100, first.get(5, TimeUnit.SECONDS).getJewels());
    assertEquals(200, second.get(5, TimeUnit.SECONDS).getJewels());
  }

  @Test
  void handsAPushedPacketToTheListenerThatTakesIt() throws Exception {
    CompletableFuture<Integer> amount = new CompletableFuture<>();
    StandardProtocol clientProtocol = new StandardProtocol();
    clientProtocol.registerListener(new HydraPacketListener() {
      @PacketHandler
      public void onJewels(UpdateUserJuwelsAmountPacket packet, Session session) {
        amount.complete(packet.getAmount());
      }
    });
    client = connect(clientProtocol, ((InetSocketAddress) serverChannel.localAddress()).getPort());

    serverSessions.poll(5, TimeUnit.SECONDS).send(new UpdateUserJuwelsAmountPacket(1250));

    assertEquals(1250, amount.get(5, TimeUnit.SECONDS));
  }

  @Test
  void dropsUnansweredRequestsOnceTheyAreTooOld() {
    client = connect(new StandardProtocol(), ((InetSocketAddress) serverChannel.localAddress()).getPort());
    CompletableFuture<?> unanswered = client.sendRequest(GetJewelRequest.builder().build());

    client.getSession().clearOldRequests(60_000L);
    assertFalse(unanswered.isDone());
    client.getSession().clearOldRequests(-1L);

    ExecutionException failure = assertThrows(ExecutionException.class,
        () -> unanswered.get(5, TimeUnit.SECONDS));
    assertInstanceOf(TimeoutException.class, failure.getCause());
  }

  @Test
  void closingByTheServerFailsPendingRequestsAndReportsTheDisconnect() throws Exception {
    client = connect(new StandardProtocol(), ((InetSocketAddress) serverChannel.localAddress()).getPort());
    CompletableFuture<?> unanswered = client.sendRequest(GetJewelRequest.builder().build());

    serverSessions.poll(5, TimeUnit.SECONDS).close();

    ExecutionException failure = assertThrows(ExecutionException.class,
        () -> unanswered.get(5, TimeUnit.SECONDS));
    assertInstanceOf(ClosedChannelException.class, failure.getCause());
    assertEquals("disconnected", awaitEvent("disconnected"));
    assertFalse(client.isConnected());
  }

  @Test
  void aFailedConnectReportsTheDisconnect() throws Exception {
    int closedPort;
    try (ServerSocket socket = new ServerSocket(0)) {
      closedPort = socket.getLocalPort();
    }

    client = connect(new StandardProtocol(), closedPort);

    assertFalse(client.isConnected());
    assertEquals("disconnected", awaitEvent("disconnected"));
  }

  private HydraClient connect(StandardProtocol protocol, int port) {
    return new Client.Builder("127.0.0.1", port, protocol)
        .addSessionListener(listener(session -> clientEvents.add("connected"),
            session -> clientEvents.add("disconnected")))
        .build();
  }

  private String awaitEvent(String event) throws InterruptedException {
    String next;
    do {
      next = clientEvents.poll(5, TimeUnit.SECONDS);
    } while (next != null && !next.equals(event));
    return next;
  }

  private static HydraSessionListener listener(Consumer<Session> onConnected,
      Consumer<Session> onDisconnected) {
    return new HydraSessionListener() {
      @Override
      public void onConnected(Session session) {
        onConnected.accept(session);
      }

      @Override
      public void onDisconnected(Session session) {
        onDisconnected.accept(session);
      }

      @Override
      public void exceptionCaught(Session session, Throwable cause) {
      }
    };
  }

  /**
   * Answers the login streak; holds reward claims back until two have come in, then answers the
   * later one first.
   */
  private static final class StandInBackend implements HydraRequestListener {

    private final List<Runnable> heldAnswers = new ArrayList<>();

    @RequestHandler
    public void loginStreak(GetLoginStreakRequest request, Session session,
        Consumer<GetLoginStreakResponse> reply) {
      reply.accept(new GetLoginStreakResponse(3, 5, 1, List.of(LoginStreakRewardInfo.create(
          LoginStreakReward.create(1, 50), StreakState.ALREADY_RETRIEVED))));
    }

    @RequestHandler
    public void retrieve(RetrieveLoginStreakRequest request, Session session,
        Consumer<RetrieveLoginStreakResponse> reply) {
      heldAnswers.add(0, () -> reply.accept(
          RetrieveLoginStreakResponse.create(RetrieveState.SUCCESSFUL, request.getRewardIndex() * 100)));
      if (heldAnswers.size() == 2) heldAnswers.forEach(Runnable::run);
    }
  }
}
