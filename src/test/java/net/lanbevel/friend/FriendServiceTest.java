package net.lanbevel.friend;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FriendServiceTest {

  private static final String SESSION = "6f1c2a8e-5d47-4c1b-9a53-2f0e7b6d9c10";
  private static final String ME = "0b7e3f4a-1c2d-4e5f-8a9b-0c1d2e3f4a5b";
  private static final String ALICE = "1a2b3c4d-0000-4000-8000-000000000001";
  private static final String BOB = "1a2b3c4d-0000-4000-8000-000000000002";

  private StandInFriendBackend backend;
  private FriendServiceGrpc.FriendServiceBlockingStub stub;

  @BeforeEach
  void start() throws Exception {
    backend = new StandInFriendBackend();
    backend.userOfSession.put(SESSION, ME);
    backend.incomingRequests.put(ME, new ArrayList<>(List.of(ALICE, BOB)));
    stub = FriendServiceGrpc.newBlockingStub(backend.channel);
  }

  @AfterEach
  void stop() {
    backend.close();
  }

  @Test
  void listsIncomingRequestsAndAcceptsOne() {
    assertEquals(List.of(ALICE, BOB), listRequests());

    FriendRequestAcceptResponse accepted = stub.acceptFriendRequest(
        FriendRequestAcceptRequest.newBuilder().setSessionId(SESSION).setAcceptedUser(ALICE).build());

    assertEquals(0, accepted.getError());
    assertEquals(List.of(BOB), listRequests());
  }

  @Test
  void acceptingAUserWhoSentNoRequestAnswersAnError() {
    stub.acceptFriendRequest(
        FriendRequestAcceptRequest.newBuilder().setSessionId(SESSION).setAcceptedUser(ALICE).build());

    FriendRequestAcceptResponse again = stub.acceptFriendRequest(
        FriendRequestAcceptRequest.newBuilder().setSessionId(SESSION).setAcceptedUser(ALICE).build());

    assertEquals(1, again.getError());
  }

  private List<String> listRequests() {
    return stub.listFriendRequests(
        IncomingFriendRequestsRequest.newBuilder().setSessionId(SESSION).build()).getUserList();
  }
}
