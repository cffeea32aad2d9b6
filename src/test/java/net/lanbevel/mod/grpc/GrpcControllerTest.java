package net.lanbevel.mod.grpc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.google.inject.Guice;

import io.grpc.Server;
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder;
import io.grpc.stub.StreamObserver;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.List;

import net.lanbevel.friend.FriendServiceGrpc;
import net.lanbevel.friend.IncomingFriendRequestsRequest;
import net.lanbevel.friend.IncomingFriendRequestsResponse;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.connection.ModServerConnection;
import net.lanbevel.mod.host.SelectedHost;

import org.apache.logging.log4j.LogManager;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GrpcControllerTest {

  private static final String ALICE = "1a2b3c4d-0000-4000-8000-000000000001";

  private Server backend;
  private GrpcController controller;

  @BeforeAll
  static void injector() throws Exception {
    // onModInit only checks that the mod's injector exists.
    Field injector = LanbeVel.class.getDeclaredField("INJECTOR");
    injector.setAccessible(true);
    injector.set(null, Guice.createInjector());
  }

  @BeforeEach
  void start() throws Exception {
    // Stand-in for the backend's friend service, on this machine at the controller's gRPC port.
    backend = NettyServerBuilder
        .forAddress(new InetSocketAddress("127.0.0.1", GrpcController.GRPC_PORT))
        .addService(new FriendServiceGrpc.FriendServiceImplBase() {
          @Override
          public void listFriendRequests(IncomingFriendRequestsRequest request,
              StreamObserver<IncomingFriendRequestsResponse> observer) {
            observer.onNext(IncomingFriendRequestsResponse.newBuilder().addUser(ALICE).build());
            observer.onCompleted();
          }
        })
        .build().start();
    SelectedHost thisMachine = new SelectedHost("127.0.0.1", "http://127.0.0.1");
    ModServerConnection notConnected =
        new ModServerConnection(thisMachine, null, null, null, null, null, null);
    controller = new GrpcController(LogManager.getLogger("grpc"),
        new GrpcAuthenticationHeaders(notConnected, null), thisMachine);
  }

  @AfterEach
  void stop() {
    backend.shutdownNow();
  }

  @Test
  void aStubOfTheFriendChannelCallsTheSelectedHost() {
    controller.onModInit(null, null);

    FriendServiceGrpc.FriendServiceBlockingStub stub =
        controller.getStub(FriendServiceGrpc.FriendServiceBlockingStub.class);

    assertEquals(List.of(ALICE), stub.listFriendRequests(
        IncomingFriendRequestsRequest.newBuilder().setSessionId("s").build()).getUserList());
    assertSame(stub, controller.getStub(FriendServiceGrpc.FriendServiceBlockingStub.class));
  }

  @Test
  void noStubBeforeTheChannelsAreOpened() {
    assertNull(controller.getStub(FriendServiceGrpc.FriendServiceBlockingStub.class));
  }
}
