package net.lanbevel.friend;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.google.protobuf.Descriptors;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConversationPartnerServiceTest {

  private static final String SESSION = "6f1c2a8e-5d47-4c1b-9a53-2f0e7b6d9c10";
  private static final String ME = "0b7e3f4a-1c2d-4e5f-8a9b-0c1d2e3f4a5b";
  private static final String PARTNER = "1a2b3c4d-0000-4000-8000-000000000001";

  private StandInFriendBackend backend;
  private ConversationPartnerServiceGrpc.ConversationPartnerServiceBlockingStub stub;

  @BeforeEach
  void start() throws Exception {
    backend = new StandInFriendBackend();
    backend.userOfSession.put(SESSION, ME);
    stub = ConversationPartnerServiceGrpc.newBlockingStub(backend.channel);
  }

  @AfterEach
  void stop() {
    backend.close();
  }

  @Test
  void writesAMessageToAPartnerAndListsTheMessages() {
    WriteChatMessagesResponse written = stub.sendMessage(write("hello"));

    assertEquals(0, written.getError());
    assertEquals(ME, written.getMessage().getSenderId());

    List<ChatMessage> listed = stub.listMessages(ListChatMessagesRequest.newBuilder()
        .setSessionId(SESSION).setPartnerId(PARTNER).setMessageId(0).build()).getMessagesList();
    assertEquals(1, listed.size());
    assertEquals("hello", listed.get(0).getMessage());
    assertEquals(PARTNER, listed.get(0).getTargetId());
  }

  @Test
  void aPartnerWhoOnlyAllowsFriendsAnswersAnErrorAndKeepsNoMessage() {
    backend.onlyFriendMessages.add(PARTNER);

    WriteChatMessagesResponse written = stub.sendMessage(write("hello"));

    assertEquals(1, written.getError());
    assertFalse(written.hasMessage());
    assertFalse(backend.messages.containsKey(PARTNER));
  }

  @Test
  void aSettingThatWasSetIsReadBack() {
    stub.setSetting(SetSettingRequest.newBuilder().setSessionId(SESSION)
        .setSetting(Setting.newBuilder().setName("allowMessages").setValue("friends")).build());

    GetSettingResponse read = stub.getSetting(GetSettingRequest.newBuilder()
        .setSessionId(SESSION).setSettingName("allowMessages").build());

    assertEquals("friends", read.getSetting().getValue());
  }

  @Test
  void theSchemaFilesBuildUnderOnePackageAndNameTheMessageClasses() {
    Descriptors.FileDescriptor file = ConversationPartnerServiceOuterClass.getDescriptor();
    assertEquals("lanbevel.friend", file.getPackage());
    assertSame(ConversationPartnerOuterClass.getDescriptor(), file.getDependencies().get(0));
    Descriptors.MethodDescriptor send =
        file.findServiceByName("ConversationPartnerService").findMethodByName("SendMessage");
    assertSame(WriteChatMessagesRequest.getDescriptor(), send.getInputType());
    assertSame(ChatMessage.getDescriptor(),
        WriteChatMessagesResponse.getDescriptor().findFieldByName("message").getMessageType());

    Descriptors.FileDescriptor friends = FriendServiceOuterClass.getDescriptor();
    assertEquals("lanbevel.friend", friends.getPackage());
    assertSame(FriendRequestAcceptResponse.getDescriptor(),
        friends.findServiceByName("FriendService").findMethodByName("AcceptFriendRequest")
            .getOutputType());
  }

  private static WriteChatMessagesRequest write(String message) {
    return WriteChatMessagesRequest.newBuilder().setSessionId(SESSION).setPartnerId(PARTNER)
        .setTimestamp(1_700_000_000_000L).setMessage(message).build();
  }
}
