// Stand-in for the backend's friend and conversation gRPC services (server side): pending friend
// requests, conversations and settings per user, held in memory.
package net.lanbevel.friend;

import io.grpc.BindableService;
import io.grpc.ManagedChannel;
import io.grpc.Server;
import io.grpc.inprocess.InProcessChannelBuilder;
import io.grpc.inprocess.InProcessServerBuilder;
import io.grpc.stub.StreamObserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves both services in process. Sessions map to users; a friend request that is not pending
 * is answered with error 1, a message to a user who only allows friends with error 1.
 */
class StandInFriendBackend implements AutoCloseable {

  final Map<String, String> userOfSession = new ConcurrentHashMap<>();
  final Map<String, List<String>> incomingRequests = new ConcurrentHashMap<>();
  final Map<String, List<ChatMessage>> messages = new ConcurrentHashMap<>();
  final List<String> onlyFriendMessages = new ArrayList<>();
  final Map<String, Setting> settings = new ConcurrentHashMap<>();

  private final Server server;
  final ManagedChannel channel;

  StandInFriendBackend() throws IOException {
    String name = InProcessServerBuilder.generateName();
    server = InProcessServerBuilder.forName(name).directExecutor()
        .addService(friends()).addService(conversations()).build().start();
    channel = InProcessChannelBuilder.forName(name).directExecutor().build();
  }

  private BindableService friends() {
    return new FriendServiceGrpc.FriendServiceImplBase() {
      @Override
      public void listFriendRequests(IncomingFriendRequestsRequest request,
          StreamObserver<IncomingFriendRequestsResponse> observer) {
        reply(observer, IncomingFriendRequestsResponse.newBuilder()
            .addAllUser(pending(request.getSessionId())).build());
      }

      @Override
      public void acceptFriendRequest(FriendRequestAcceptRequest request,
          StreamObserver<FriendRequestAcceptResponse> observer) {
        boolean wasPending = pending(request.getSessionId()).remove(request.getAcceptedUser());
        reply(observer, FriendRequestAcceptResponse.newBuilder().setError(wasPending ? 0 : 1).build());
      }
    };
  }

  private BindableService conversations() {
    return new ConversationPartnerServiceGrpc.ConversationPartnerServiceImplBase() {
      @Override
      public void sendMessage(WriteChatMessagesRequest request,
          StreamObserver<WriteChatMessagesResponse> observer) {
        if (onlyFriendMessages.contains(request.getPartnerId())) {
          reply(observer, WriteChatMessagesResponse.newBuilder().setError(1).build());
          return;
        }
        List<ChatMessage> conversation =
            messages.computeIfAbsent(request.getPartnerId(), partner -> new ArrayList<>());
        ChatMessage message = ChatMessage.newBuilder()
            .setMessageId(conversation.size() + 1)
            .setTimestamp(request.getTimestamp())
            .setSenderId(userOfSession.get(request.getSessionId()))
            .setTargetId(request.getPartnerId())
            .setMessage(request.getMessage())
            .build();
        conversation.add(message);
        reply(observer, WriteChatMessagesResponse.newBuilder().setMessage(message).build());
      }

      @Override
      public void listMessages(ListChatMessagesRequest request,
          StreamObserver<ListChatMessagesResponse> observer) {
        reply(observer, ListChatMessagesResponse.newBuilder()
            .addAllMessages(messages.getOrDefault(request.getPartnerId(), List.of())).build());
      }

      @Override
      public void setSetting(SetSettingRequest request, StreamObserver<SetSettingResponse> observer) {
        settings.put(request.getSetting().getName(), request.getSetting());
        reply(observer, SetSettingResponse.newBuilder().setSetting(request.getSetting()).build());
      }

      @Override
      public void getSetting(GetSettingRequest request, StreamObserver<GetSettingResponse> observer) {
        reply(observer, GetSettingResponse.newBuilder()
            .setSetting(settings.getOrDefault(request.getSettingName(), Setting.getDefaultInstance()))
            .build());
      }
    };
  }

  private List<String> pending(String sessionId) {
    return incomingRequests.computeIfAbsent(userOfSession.get(sessionId), user -> new ArrayList<>());
  }

  private static <T> void reply(StreamObserver<T> observer, T response) {
    observer.onNext(response);
    observer.onCompleted();
  }

  @Override
  public void close() {
    channel.shutdownNow();
    server.shutdownNow();
  }
}
