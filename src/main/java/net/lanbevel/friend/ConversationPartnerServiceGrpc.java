package net.lanbevel.friend;

import static io.grpc.MethodDescriptor.generateFullMethodName;
import static io.grpc.stub.ClientCalls.asyncUnaryCall;
import static io.grpc.stub.ClientCalls.blockingUnaryCall;
import static io.grpc.stub.ClientCalls.futureUnaryCall;
import static io.grpc.stub.ServerCalls.asyncUnaryCall;
import static io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall;

public class ConversationPartnerServiceGrpc {

  private ConversationPartnerServiceGrpc() {}

  /**
   * Must match the package and service name in the proto. Every descriptor below builds its full
   * name from the same string literal, so a rename has to change all of them together, or client
   * and server will not find each other.
   */
  public static final String SERVICE_NAME = "lanbevel.friend.ConversationPartnerService";

  // Static method descriptors that strictly reflect the proto.
  @io.grpc.ExperimentalApi("https://github.com/grpc/grpc-java/issues/1901")
  public static final io.grpc.MethodDescriptor<net.lanbevel.friend.ListConversationPartnerRequest,
      net.lanbevel.friend.ListConversationPartnerResponse> METHOD_LIST_CONVERSATION_PARTNER =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          generateFullMethodName(
              "lanbevel.friend.ConversationPartnerService", "ListConversationPartner"),
          io.grpc.protobuf.ProtoUtils.marshaller(net.lanbevel.friend.ListConversationPartnerRequest.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(net.lanbevel.friend.ListConversationPartnerResponse.getDefaultInstance()));
  /**
   * Each descriptor fixes the call type, the wire name "service/method" and the protobuf
   * marshallers for both message types. Server and clients share these static instances, so
   * changing one changes both sides of that RPC.
   */
  @io.grpc.ExperimentalApi("https://github.com/grpc/grpc-java/issues/1901")
  public static final io.grpc.MethodDescriptor<net.lanbevel.friend.ListChatMessagesRequest,
      net.lanbevel.friend.ListChatMessagesResponse> METHOD_LIST_MESSAGES =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          generateFullMethodName(
              "lanbevel.friend.ConversationPartnerService", "ListMessages"),
          io.grpc.protobuf.ProtoUtils.marshaller(net.lanbevel.friend.ListChatMessagesRequest.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(net.lanbevel.friend.ListChatMessagesResponse.getDefaultInstance()));
  @io.grpc.ExperimentalApi("https://github.com/grpc/grpc-java/issues/1901")
  public static final io.grpc.MethodDescriptor<net.lanbevel.friend.WriteChatMessagesRequest,
      net.lanbevel.friend.WriteChatMessagesResponse> METHOD_SEND_MESSAGE =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          generateFullMethodName(
              "lanbevel.friend.ConversationPartnerService", "SendMessage"),
          io.grpc.protobuf.ProtoUtils.marshaller(net.lanbevel.friend.WriteChatMessagesRequest.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(net.lanbevel.friend.WriteChatMessagesResponse.getDefaultInstance()));
  @io.grpc.ExperimentalApi("https://github.com/grpc/grpc-java/issues/1901")
  public static final io.grpc.MethodDescriptor<net.lanbevel.friend.OpenChatWithNonFriendRequest,
      net.lanbevel.friend.OpenChatWithNonFriendResponse> METHOD_OPEN_CHAT_WITH_NON_FRIEND =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          generateFullMethodName(
              "lanbevel.friend.ConversationPartnerService", "OpenChatWithNonFriend"),
          io.grpc.protobuf.ProtoUtils.marshaller(net.lanbevel.friend.OpenChatWithNonFriendRequest.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(net.lanbevel.friend.OpenChatWithNonFriendResponse.getDefaultInstance()));
  @io.grpc.ExperimentalApi("https://github.com/grpc/grpc-java/issues/1901")
  public static final io.grpc.MethodDescriptor<net.lanbevel.friend.CloseChatWithNonFriendRequest,
      net.lanbevel.friend.CloseChatWithNonFriendResponse> METHOD_CLOSE_CHAT_WITH_NON_FRIEND =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          generateFullMethodName(
              "lanbevel.friend.ConversationPartnerService", "CloseChatWithNonFriend"),
          io.grpc.protobuf.ProtoUtils.marshaller(net.lanbevel.friend.CloseChatWithNonFriendRequest.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(net.lanbevel.friend.CloseChatWithNonFriendResponse.getDefaultInstance()));
  @io.grpc.ExperimentalApi("https://github.com/grpc/grpc-java/issues/1901")
  public static final io.grpc.MethodDescriptor<net.lanbevel.friend.SetSettingRequest,
      net.lanbevel.friend.SetSettingResponse> METHOD_SET_SETTING =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          generateFullMethodName(
              "lanbevel.friend.ConversationPartnerService", "SetSetting"),
          io.grpc.protobuf.ProtoUtils.marshaller(net.lanbevel.friend.SetSettingRequest.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(net.lanbevel.friend.SetSettingResponse.getDefaultInstance()));
  @io.grpc.ExperimentalApi("https://github.com/grpc/grpc-java/issues/1901")
  public static final io.grpc.MethodDescriptor<net.lanbevel.friend.GetSettingRequest,
      net.lanbevel.friend.GetSettingResponse> METHOD_GET_SETTING =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          generateFullMethodName(
              "lanbevel.friend.ConversationPartnerService", "GetSetting"),
          io.grpc.protobuf.ProtoUtils.marshaller(net.lanbevel.friend.GetSettingRequest.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(net.lanbevel.friend.GetSettingResponse.getDefaultInstance()));
  @io.grpc.ExperimentalApi("https://github.com/grpc/grpc-java/issues/1901")
  public static final io.grpc.MethodDescriptor<net.lanbevel.friend.UnreadMessagesRequest,
      net.lanbevel.friend.UnreadMessagesResponse> METHOD_GET_UNREAD_MESSAGES =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          generateFullMethodName(
              "lanbevel.friend.ConversationPartnerService", "GetUnreadMessages"),
          io.grpc.protobuf.ProtoUtils.marshaller(net.lanbevel.friend.UnreadMessagesRequest.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(net.lanbevel.friend.UnreadMessagesResponse.getDefaultInstance()));
  @io.grpc.ExperimentalApi("https://github.com/grpc/grpc-java/issues/1901")
  public static final io.grpc.MethodDescriptor<net.lanbevel.friend.ClientPlayingRequest,
      net.lanbevel.friend.ClientPlayingResponse> METHOD_SET_USER_ACTIVE =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          generateFullMethodName(
              "lanbevel.friend.ConversationPartnerService", "SetUserActive"),
          io.grpc.protobuf.ProtoUtils.marshaller(net.lanbevel.friend.ClientPlayingRequest.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(net.lanbevel.friend.ClientPlayingResponse.getDefaultInstance()));
  @io.grpc.ExperimentalApi("https://github.com/grpc/grpc-java/issues/1901")
  public static final io.grpc.MethodDescriptor<net.lanbevel.friend.GetLatestMessageRequest,
      net.lanbevel.friend.GetLatestMessageResponse> METHOD_GET_LATEST_MESSAGES =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          generateFullMethodName(
              "lanbevel.friend.ConversationPartnerService", "GetLatestMessages"),
          io.grpc.protobuf.ProtoUtils.marshaller(net.lanbevel.friend.GetLatestMessageRequest.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(net.lanbevel.friend.GetLatestMessageResponse.getDefaultInstance()));

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static ConversationPartnerServiceStub newStub(io.grpc.Channel channel) {
    // Stubs created from one Channel share its connections; the caller owns the channel and must
    // shut it down.
    return new ConversationPartnerServiceStub(channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static ConversationPartnerServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    return new ConversationPartnerServiceBlockingStub(channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary and streaming output calls on the service
   */
  public static ConversationPartnerServiceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    return new ConversationPartnerServiceFutureStub(channel);
  }

  /**
   * Server-side base class. Subclasses override the RPCs they serve. Any method left as is answers
   * the client with an UNIMPLEMENTED status and does not throw, so a partial implementation still
   * binds and runs.
   */
  public static abstract class ConversationPartnerServiceImplBase implements io.grpc.BindableService {

    public void listConversationPartner(net.lanbevel.friend.ListConversationPartnerRequest request,
        io.grpc.stub.StreamObserver<net.lanbevel.friend.ListConversationPartnerResponse> responseObserver) {
      // Default body: it reports UNIMPLEMENTED through the observer. An override must finish the
      // call itself, with exactly one onNext and then onCompleted, or with onError.
      asyncUnimplementedUnaryCall(METHOD_LIST_CONVERSATION_PARTNER, responseObserver);
    }

    public void listMessages(net.lanbevel.friend.ListChatMessagesRequest request,
        io.grpc.stub.StreamObserver<net.lanbevel.friend.ListChatMessagesResponse> responseObserver) {
      asyncUnimplementedUnaryCall(METHOD_LIST_MESSAGES, responseObserver);
    }

    public void sendMessage(net.lanbevel.friend.WriteChatMessagesRequest request,
        io.grpc.stub.StreamObserver<net.lanbevel.friend.WriteChatMessagesResponse> responseObserver) {
      asyncUnimplementedUnaryCall(METHOD_SEND_MESSAGE, responseObserver);
    }

    public void openChatWithNonFriend(net.lanbevel.friend.OpenChatWithNonFriendRequest request,
        io.grpc.stub.StreamObserver<net.lanbevel.friend.OpenChatWithNonFriendResponse> responseObserver) {
      asyncUnimplementedUnaryCall(METHOD_OPEN_CHAT_WITH_NON_FRIEND, responseObserver);
    }

    public void closeChatWithNonFriend(net.lanbevel.friend.CloseChatWithNonFriendRequest request,
        io.grpc.stub.StreamObserver<net.lanbevel.friend.CloseChatWithNonFriendResponse> responseObserver) {
      asyncUnimplementedUnaryCall(METHOD_CLOSE_CHAT_WITH_NON_FRIEND, responseObserver);
    }

    public void setSetting(net.lanbevel.friend.SetSettingRequest request,
        io.grpc.stub.StreamObserver<net.lanbevel.friend.SetSettingResponse> responseObserver) {
      asyncUnimplementedUnaryCall(METHOD_SET_SETTING, responseObserver);
    }

    public void getSetting(net.lanbevel.friend.GetSettingRequest request,
        io.grpc.stub.StreamObserver<net.lanbevel.friend.GetSettingResponse> responseObserver) {
      asyncUnimplementedUnaryCall(METHOD_GET_SETTING, responseObserver);
    }

    public void getUnreadMessages(net.lanbevel.friend.UnreadMessagesRequest request,
        io.grpc.stub.StreamObserver<net.lanbevel.friend.UnreadMessagesResponse> responseObserver) {
      asyncUnimplementedUnaryCall(METHOD_GET_UNREAD_MESSAGES, responseObserver);
    }

    public void setUserActive(net.lanbevel.friend.ClientPlayingRequest request,
        io.grpc.stub.StreamObserver<net.lanbevel.friend.ClientPlayingResponse> responseObserver) {
      asyncUnimplementedUnaryCall(METHOD_SET_USER_ACTIVE, responseObserver);
    }

    public void getLatestMessages(net.lanbevel.friend.GetLatestMessageRequest request,
        io.grpc.stub.StreamObserver<net.lanbevel.friend.GetLatestMessageResponse> responseObserver) {
      asyncUnimplementedUnaryCall(METHOD_GET_LATEST_MESSAGES, responseObserver);
    }

    /**
     * Registers each descriptor with a handler that routes back to this instance. A method added
     * to the service needs a descriptor, an id, an addMethod entry here, a case in invoke and an
     * entry in getServiceDescriptor. If any one is left out, that method is either never served or
     * fails at dispatch.
     */
    @java.lang.Override public io.grpc.ServerServiceDefinition bindService() {
      return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            METHOD_LIST_CONVERSATION_PARTNER,
            asyncUnaryCall(
              new MethodHandlers<
                net.lanbevel.friend.ListConversationPartnerRequest,
                net.lanbevel.friend.ListConversationPartnerResponse>(
                  this, METHODID_LIST_CONVERSATION_PARTNER)))
          .addMethod(
            METHOD_LIST_MESSAGES,
            asyncUnaryCall(
              new MethodHandlers<
                net.lanbevel.friend.ListChatMessagesRequest,
                net.lanbevel.friend.ListChatMessagesResponse>(
                  this, METHODID_LIST_MESSAGES)))
          .addMethod(
            METHOD_SEND_MESSAGE,
            asyncUnaryCall(
              new MethodHandlers<
                net.lanbevel.friend.WriteChatMessagesRequest,
                net.lanbevel.friend.WriteChatMessagesResponse>(
                  this, METHODID_SEND_MESSAGE)))
          .addMethod(
            METHOD_OPEN_CHAT_WITH_NON_FRIEND,
            asyncUnaryCall(
              new MethodHandlers<
                net.lanbevel.friend.OpenChatWithNonFriendRequest,
                net.lanbevel.friend.OpenChatWithNonFriendResponse>(
                  this, METHODID_OPEN_CHAT_WITH_NON_FRIEND)))
          .addMethod(
            METHOD_CLOSE_CHAT_WITH_NON_FRIEND,
            asyncUnaryCall(
              new MethodHandlers<
                net.lanbevel.friend.CloseChatWithNonFriendRequest,
                net.lanbevel.friend.CloseChatWithNonFriendResponse>(
                  this, METHODID_CLOSE_CHAT_WITH_NON_FRIEND)))
          .addMethod(
            METHOD_SET_SETTING,
            asyncUnaryCall(
              new MethodHandlers<
                net.lanbevel.friend.SetSettingRequest,
                net.lanbevel.friend.SetSettingResponse>(
                  this, METHODID_SET_SETTING)))
          .addMethod(
            METHOD_GET_SETTING,
            asyncUnaryCall(
              new MethodHandlers<
                net.lanbevel.friend.GetSettingRequest,
                net.lanbevel.friend.GetSettingResponse>(
                  this, METHODID_GET_SETTING)))
          .addMethod(
            METHOD_GET_UNREAD_MESSAGES,
            asyncUnaryCall(
              new MethodHandlers<
                net.lanbevel.friend.UnreadMessagesRequest,
                net.lanbevel.friend.UnreadMessagesResponse>(
                  this, METHODID_GET_UNREAD_MESSAGES)))
          .addMethod(
            METHOD_SET_USER_ACTIVE,
            asyncUnaryCall(
              new MethodHandlers<
                net.lanbevel.friend.ClientPlayingRequest,
                net.lanbevel.friend.ClientPlayingResponse>(
                  this, METHODID_SET_USER_ACTIVE)))
          .addMethod(
            METHOD_GET_LATEST_MESSAGES,
            asyncUnaryCall(
              new MethodHandlers<
                net.lanbevel.friend.GetLatestMessageRequest,
                net.lanbevel.friend.GetLatestMessageResponse>(
                  this, METHODID_GET_LATEST_MESSAGES)))
          .build();
    }
  }

  /**
   * Async stub: each call returns at once, and the outcome arrives on the given StreamObserver.
   * Stubs are immutable; AbstractStub's with-methods use build to make a copy with new
   * CallOptions.
   */
  public static final class ConversationPartnerServiceStub extends io.grpc.stub.AbstractStub<ConversationPartnerServiceStub> {
    private ConversationPartnerServiceStub(io.grpc.Channel channel) {
      super(channel);
    }

    private ConversationPartnerServiceStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Called by AbstractStub to make a copy that carries changed options such as a deadline. It
     * must return this same stub type so that chained option calls keep the full method set.
     */
    @java.lang.Override
    protected ConversationPartnerServiceStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new ConversationPartnerServiceStub(channel, callOptions);
    }

    public void listConversationPartner(net.lanbevel.friend.ListConversationPartnerRequest request,
        io.grpc.stub.StreamObserver<net.lanbevel.friend.ListConversationPartnerResponse> responseObserver) {
      // Opens a new ClientCall per invocation with this stub's current options. The request is
      // sent once, and the reply or failure goes to responseObserver.
      asyncUnaryCall(
          getChannel().newCall(METHOD_LIST_CONVERSATION_PARTNER, getCallOptions()), request, responseObserver);
    }

    public void listMessages(net.lanbevel.friend.ListChatMessagesRequest request,
        io.grpc.stub.StreamObserver<net.lanbevel.friend.ListChatMessagesResponse> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(METHOD_LIST_MESSAGES, getCallOptions()), request, responseObserver);
    }

    public void sendMessage(net.lanbevel.friend.WriteChatMessagesRequest request,
        io.grpc.stub.StreamObserver<net.lanbevel.friend.WriteChatMessagesResponse> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(METHOD_SEND_MESSAGE, getCallOptions()), request, responseObserver);
    }

    public void openChatWithNonFriend(net.lanbevel.friend.OpenChatWithNonFriendRequest request,
        io.grpc.stub.StreamObserver<net.lanbevel.friend.OpenChatWithNonFriendResponse> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(METHOD_OPEN_CHAT_WITH_NON_FRIEND, getCallOptions()), request, responseObserver);
    }

    public void closeChatWithNonFriend(net.lanbevel.friend.CloseChatWithNonFriendRequest request,
        io.grpc.stub.StreamObserver<net.lanbevel.friend.CloseChatWithNonFriendResponse> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(METHOD_CLOSE_CHAT_WITH_NON_FRIEND, getCallOptions()), request, responseObserver);
    }

    public void setSetting(net.lanbevel.friend.SetSettingRequest request,
        io.grpc.stub.StreamObserver<net.lanbevel.friend.SetSettingResponse> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(METHOD_SET_SETTING, getCallOptions()), request, responseObserver);
    }

    public void getSetting(net.lanbevel.friend.GetSettingRequest request,
        io.grpc.stub.StreamObserver<net.lanbevel.friend.GetSettingResponse> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(METHOD_GET_SETTING, getCallOptions()), request, responseObserver);
    }

    public void getUnreadMessages(net.lanbevel.friend.UnreadMessagesRequest request,
        io.grpc.stub.StreamObserver<net.lanbevel.friend.UnreadMessagesResponse> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(METHOD_GET_UNREAD_MESSAGES, getCallOptions()), request, responseObserver);
    }

    public void setUserActive(net.lanbevel.friend.ClientPlayingRequest request,
        io.grpc.stub.StreamObserver<net.lanbevel.friend.ClientPlayingResponse> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(METHOD_SET_USER_ACTIVE, getCallOptions()), request, responseObserver);
    }

    public void getLatestMessages(net.lanbevel.friend.GetLatestMessageRequest request,
        io.grpc.stub.StreamObserver<net.lanbevel.friend.GetLatestMessageResponse> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(METHOD_GET_LATEST_MESSAGES, getCallOptions()), request, responseObserver);
    }
  }

  /**
   * Blocking stub: every method waits on the calling thread until the reply arrives. A non-OK
   * status surfaces as a StatusRuntimeException rather than as a return value.
   */
  public static final class ConversationPartnerServiceBlockingStub extends io.grpc.stub.AbstractStub<ConversationPartnerServiceBlockingStub> {
    private ConversationPartnerServiceBlockingStub(io.grpc.Channel channel) {
      super(channel);
    }

    private ConversationPartnerServiceBlockingStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected ConversationPartnerServiceBlockingStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new ConversationPartnerServiceBlockingStub(channel, callOptions);
    }

    public net.lanbevel.friend.ListConversationPartnerResponse listConversationPartner(net.lanbevel.friend.ListConversationPartnerRequest request) {
      // Blocks until the server answers. Avoid calling this from a thread that must stay
      // responsive, or set a deadline through the stub's call options.
      return blockingUnaryCall(
          getChannel(), METHOD_LIST_CONVERSATION_PARTNER, getCallOptions(), request);
    }

    public net.lanbevel.friend.ListChatMessagesResponse listMessages(net.lanbevel.friend.ListChatMessagesRequest request) {
      return blockingUnaryCall(
          getChannel(), METHOD_LIST_MESSAGES, getCallOptions(), request);
    }

    public net.lanbevel.friend.WriteChatMessagesResponse sendMessage(net.lanbevel.friend.WriteChatMessagesRequest request) {
      return blockingUnaryCall(
          getChannel(), METHOD_SEND_MESSAGE, getCallOptions(), request);
    }

    public net.lanbevel.friend.OpenChatWithNonFriendResponse openChatWithNonFriend(net.lanbevel.friend.OpenChatWithNonFriendRequest request) {
      return blockingUnaryCall(
          getChannel(), METHOD_OPEN_CHAT_WITH_NON_FRIEND, getCallOptions(), request);
    }

    public net.lanbevel.friend.CloseChatWithNonFriendResponse closeChatWithNonFriend(net.lanbevel.friend.CloseChatWithNonFriendRequest request) {
      return blockingUnaryCall(
          getChannel(), METHOD_CLOSE_CHAT_WITH_NON_FRIEND, getCallOptions(), request);
    }

    public net.lanbevel.friend.SetSettingResponse setSetting(net.lanbevel.friend.SetSettingRequest request) {
      return blockingUnaryCall(
          getChannel(), METHOD_SET_SETTING, getCallOptions(), request);
    }

    public net.lanbevel.friend.GetSettingResponse getSetting(net.lanbevel.friend.GetSettingRequest request) {
      return blockingUnaryCall(
          getChannel(), METHOD_GET_SETTING, getCallOptions(), request);
    }

    public net.lanbevel.friend.UnreadMessagesResponse getUnreadMessages(net.lanbevel.friend.UnreadMessagesRequest request) {
      return blockingUnaryCall(
          getChannel(), METHOD_GET_UNREAD_MESSAGES, getCallOptions(), request);
    }

    public net.lanbevel.friend.ClientPlayingResponse setUserActive(net.lanbevel.friend.ClientPlayingRequest request) {
      return blockingUnaryCall(
          getChannel(), METHOD_SET_USER_ACTIVE, getCallOptions(), request);
    }

    public net.lanbevel.friend.GetLatestMessageResponse getLatestMessages(net.lanbevel.friend.GetLatestMessageRequest request) {
      return blockingUnaryCall(
          getChannel(), METHOD_GET_LATEST_MESSAGES, getCallOptions(), request);
    }
  }

  /**
   * Future stub: each method returns a ListenableFuture that completes with the response, or fails
   * with the call's status.
   */
  public static final class ConversationPartnerServiceFutureStub extends io.grpc.stub.AbstractStub<ConversationPartnerServiceFutureStub> {
    private ConversationPartnerServiceFutureStub(io.grpc.Channel channel) {
      super(channel);
    }

    private ConversationPartnerServiceFutureStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected ConversationPartnerServiceFutureStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new ConversationPartnerServiceFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<net.lanbevel.friend.ListConversationPartnerResponse> listConversationPartner(
        net.lanbevel.friend.ListConversationPartnerRequest request) {
      // The returned future is the only handle on the call; cancelling it cancels the RPC.
      return futureUnaryCall(
          getChannel().newCall(METHOD_LIST_CONVERSATION_PARTNER, getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<net.lanbevel.friend.ListChatMessagesResponse> listMessages(
        net.lanbevel.friend.ListChatMessagesRequest request) {
      return futureUnaryCall(
          getChannel().newCall(METHOD_LIST_MESSAGES, getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<net.lanbevel.friend.WriteChatMessagesResponse> sendMessage(
        net.lanbevel.friend.WriteChatMessagesRequest request) {
      return futureUnaryCall(
          getChannel().newCall(METHOD_SEND_MESSAGE, getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<net.lanbevel.friend.OpenChatWithNonFriendResponse> openChatWithNonFriend(
        net.lanbevel.friend.OpenChatWithNonFriendRequest request) {
      return futureUnaryCall(
          getChannel().newCall(METHOD_OPEN_CHAT_WITH_NON_FRIEND, getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<net.lanbevel.friend.CloseChatWithNonFriendResponse> closeChatWithNonFriend(
        net.lanbevel.friend.CloseChatWithNonFriendRequest request) {
      return futureUnaryCall(
          getChannel().newCall(METHOD_CLOSE_CHAT_WITH_NON_FRIEND, getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<net.lanbevel.friend.SetSettingResponse> setSetting(
        net.lanbevel.friend.SetSettingRequest request) {
      return futureUnaryCall(
          getChannel().newCall(METHOD_SET_SETTING, getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<net.lanbevel.friend.GetSettingResponse> getSetting(
        net.lanbevel.friend.GetSettingRequest request) {
      return futureUnaryCall(
          getChannel().newCall(METHOD_GET_SETTING, getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<net.lanbevel.friend.UnreadMessagesResponse> getUnreadMessages(
        net.lanbevel.friend.UnreadMessagesRequest request) {
      return futureUnaryCall(
          getChannel().newCall(METHOD_GET_UNREAD_MESSAGES, getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<net.lanbevel.friend.ClientPlayingResponse> setUserActive(
        net.lanbevel.friend.ClientPlayingRequest request) {
      return futureUnaryCall(
          getChannel().newCall(METHOD_SET_USER_ACTIVE, getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<net.lanbevel.friend.GetLatestMessageResponse> getLatestMessages(
        net.lanbevel.friend.GetLatestMessageRequest request) {
      return futureUnaryCall(
          getChannel().newCall(METHOD_GET_LATEST_MESSAGES, getCallOptions()), request);
    }
  }

  /**
   * Ids are local to this class and only link bindService to the switch in MethodHandlers.invoke.
   * They must be distinct, but their values and order carry no meaning on the wire; the full
   * method name in each descriptor is what identifies a call.
   */
  private static final int METHODID_LIST_CONVERSATION_PARTNER = 0;
  private static final int METHODID_LIST_MESSAGES = 1;
  private static final int METHODID_SEND_MESSAGE = 2;
  private static final int METHODID_OPEN_CHAT_WITH_NON_FRIEND = 3;
  private static final int METHODID_CLOSE_CHAT_WITH_NON_FRIEND = 4;
  private static final int METHODID_SET_SETTING = 5;
  private static final int METHODID_GET_SETTING = 6;
  private static final int METHODID_GET_UNREAD_MESSAGES = 7;
  private static final int METHODID_SET_USER_ACTIVE = 8;
  private static final int METHODID_GET_LATEST_MESSAGES = 9;

  /**
   * One adapter class serves every method: it keeps the service instance and an integer id, and
   * the switch in invoke picks the target. It implements all four ServerCalls handler interfaces
   * so one type fits any call kind, though only the unary path is used here.
   */
  private static class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    private final ConversationPartnerServiceImplBase serviceImpl;
    private final int methodId;

    public MethodHandlers(ConversationPartnerServiceImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    /**
     * Dispatches one unary call to the matching ImplBase method by methodId. The casts are
     * unchecked but hold because bindService pairs each id with the descriptor whose marshallers
     * produce exactly these request and response types.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        case METHODID_LIST_CONVERSATION_PARTNER:
          serviceImpl.listConversationPartner((net.lanbevel.friend.ListConversationPartnerRequest) request,
              (io.grpc.stub.StreamObserver<net.lanbevel.friend.ListConversationPartnerResponse>) responseObserver);
          break;
        case METHODID_LIST_MESSAGES:
          serviceImpl.listMessages((net.lanbevel.friend.ListChatMessagesRequest) request,
              (io.grpc.stub.StreamObserver<net.lanbevel.friend.ListChatMessagesResponse>) responseObserver);
          break;
        case METHODID_SEND_MESSAGE:
          serviceImpl.sendMessage((net.lanbevel.friend.WriteChatMessagesRequest) request,
              (io.grpc.stub.StreamObserver<net.lanbevel.friend.WriteChatMessagesResponse>) responseObserver);
          break;
        case METHODID_OPEN_CHAT_WITH_NON_FRIEND:
          serviceImpl.openChatWithNonFriend((net.lanbevel.friend.OpenChatWithNonFriendRequest) request,
              (io.grpc.stub.StreamObserver<net.lanbevel.friend.OpenChatWithNonFriendResponse>) responseObserver);
          break;
        case METHODID_CLOSE_CHAT_WITH_NON_FRIEND:
          serviceImpl.closeChatWithNonFriend((net.lanbevel.friend.CloseChatWithNonFriendRequest) request,
              (io.grpc.stub.StreamObserver<net.lanbevel.friend.CloseChatWithNonFriendResponse>) responseObserver);
          break;
        case METHODID_SET_SETTING:
          serviceImpl.setSetting((net.lanbevel.friend.SetSettingRequest) request,
              (io.grpc.stub.StreamObserver<net.lanbevel.friend.SetSettingResponse>) responseObserver);
          break;
        case METHODID_GET_SETTING:
          serviceImpl.getSetting((net.lanbevel.friend.GetSettingRequest) request,
              (io.grpc.stub.StreamObserver<net.lanbevel.friend.GetSettingResponse>) responseObserver);
          break;
        case METHODID_GET_UNREAD_MESSAGES:
          serviceImpl.getUnreadMessages((net.lanbevel.friend.UnreadMessagesRequest) request,
              (io.grpc.stub.StreamObserver<net.lanbevel.friend.UnreadMessagesResponse>) responseObserver);
          break;
        case METHODID_SET_USER_ACTIVE:
          serviceImpl.setUserActive((net.lanbevel.friend.ClientPlayingRequest) request,
              (io.grpc.stub.StreamObserver<net.lanbevel.friend.ClientPlayingResponse>) responseObserver);
          break;
        case METHODID_GET_LATEST_MESSAGES:
          serviceImpl.getLatestMessages((net.lanbevel.friend.GetLatestMessageRequest) request,
              (io.grpc.stub.StreamObserver<net.lanbevel.friend.GetLatestMessageResponse>) responseObserver);
          break;
        default:
          // Reached only if a MethodHandlers was built with an id that has no case here.
          // bindService passes only the ten METHODID constants, so a new id must get its own case,
          // or calls to it fail on the server thread.
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // This overload serves client-streaming and bidi calls. Every method of this service is
      // UNARY, so nothing ever routes here, and any call that does reach it is a wiring error.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Builds a fresh descriptor on every call from SERVICE_NAME and all ten method descriptors. The
   * ServerServiceDefinition built in bindService is checked against this list, so the two must
   * name the same methods.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    return new io.grpc.ServiceDescriptor(SERVICE_NAME,
        METHOD_LIST_CONVERSATION_PARTNER,
        METHOD_LIST_MESSAGES,
        METHOD_SEND_MESSAGE,
        METHOD_OPEN_CHAT_WITH_NON_FRIEND,
        METHOD_CLOSE_CHAT_WITH_NON_FRIEND,
        METHOD_SET_SETTING,
        METHOD_GET_SETTING,
        METHOD_GET_UNREAD_MESSAGES,
        METHOD_SET_USER_ACTIVE,
        METHOD_GET_LATEST_MESSAGES);
  }

}
