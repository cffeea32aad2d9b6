/*
 * Provides the client and server plumbing for a gRPC friend-request service made of six unary
 * calls, each taking one protobuf request and returning one protobuf response. Each call is
 * described once by a static MethodDescriptor that fixes its full name and its protobuf
 * marshallers, and both sides reuse those same descriptors. Clients build one of three stub styles
 * on a Channel (callback, blocking or ListenableFuture), and each stub method opens a call with
 * the matching descriptor and the stub's CallOptions. On the server, a subclass of the abstract
 * base overrides the calls it supports, and bindService routes each incoming call through a
 * MethodHandlers object whose integer id selects the override to run.
 */
package net.lanbevel.friend;

public class FriendServiceGrpc {

  /**
   * The private constructor keeps this a static holder, so callers use its constants, factory
   * methods and nested classes without creating an instance.
   */
  private FriendServiceGrpc() {}

  /**
   * getServiceDescriptor uses this constant, but each descriptor below repeats the same text as a
   * literal, so a rename has to change both. ServiceDescriptor rejects methods whose full name
   * carries a different service name.
   */
  public static final String SERVICE_NAME = "lanbevel.friend.FriendService";

  // Static method descriptors that strictly reflect the proto.
  @io.grpc.ExperimentalApi("https://github.com/grpc/grpc-java/issues/1901")
  public static final io.grpc.MethodDescriptor<net.lanbevel.friend.IncomingFriendRequestsRequest,
      net.lanbevel.friend.IncomingFriendRequestsResponse> METHOD_LIST_FRIEND_REQUESTS =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "lanbevel.friend.FriendService", "ListFriendRequests"),
          io.grpc.protobuf.ProtoUtils.marshaller(
              net.lanbevel.friend.IncomingFriendRequestsRequest.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(
              net.lanbevel.friend.IncomingFriendRequestsResponse.getDefaultInstance()));
  /**
   * generateFullMethodName joins the service and method names with a slash, giving
   * "lanbevel.friend.FriendService/AcceptFriendRequest". Client and server must agree on that
   * path. The default instances serve only to give the marshallers a serializer and parser for
   * each message type.
   */
  @io.grpc.ExperimentalApi("https://github.com/grpc/grpc-java/issues/1901")
  public static final io.grpc.MethodDescriptor<net.lanbevel.friend.FriendRequestAcceptRequest,
      net.lanbevel.friend.FriendRequestAcceptResponse> METHOD_ACCEPT_FRIEND_REQUEST =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "lanbevel.friend.FriendService", "AcceptFriendRequest"),
          io.grpc.protobuf.ProtoUtils.marshaller(
              net.lanbevel.friend.FriendRequestAcceptRequest.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(
              net.lanbevel.friend.FriendRequestAcceptResponse.getDefaultInstance()));
  /**
   * The request and response classes paired here are the same classes that the stubs declare and
   * that MethodHandlers.invoke casts to, so a change to this pairing has to be repeated in all of
   * those places.
   */
  @io.grpc.ExperimentalApi("https://github.com/grpc/grpc-java/issues/1901")
  public static final io.grpc.MethodDescriptor<net.lanbevel.friend.RemoveFriendRequest,
      net.lanbevel.friend.RemoveFriendRequestResponse> METHOD_REMOVE_FRIEND =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "lanbevel.friend.FriendService", "RemoveFriend"),
          io.grpc.protobuf.ProtoUtils.marshaller(
              net.lanbevel.friend.RemoveFriendRequest.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(
              net.lanbevel.friend.RemoveFriendRequestResponse.getDefaultInstance()));
  /**
   * UNARY must match how the method is wired elsewhere: bindService wraps it with asyncUnaryCall
   * and every stub uses a unary client call. Switching it to a streaming type would need matching
   * changes on both sides.
   */
  @io.grpc.ExperimentalApi("https://github.com/grpc/grpc-java/issues/1901")
  public static final io.grpc.MethodDescriptor<net.lanbevel.friend.FriendRequestDenyRequest,
      net.lanbevel.friend.FriendRequestDenyResponse> METHOD_DENY_FRIEND_REQUEST =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "lanbevel.friend.FriendService", "DenyFriendRequest"),
          io.grpc.protobuf.ProtoUtils.marshaller(
              net.lanbevel.friend.FriendRequestDenyRequest.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(
              net.lanbevel.friend.FriendRequestDenyResponse.getDefaultInstance()));
  /**
   * These descriptors are static final and shared, so every stub and the server binding refer to
   * the same instances rather than building their own.
   */
  @io.grpc.ExperimentalApi("https://github.com/grpc/grpc-java/issues/1901")
  public static final io.grpc.MethodDescriptor<net.lanbevel.friend.OutgoingFriendRequestRequest,
      net.lanbevel.friend.OutgoingFriendRequestResponse> METHOD_SEND_FRIEND_REQUEST =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "lanbevel.friend.FriendService", "SendFriendRequest"),
          io.grpc.protobuf.ProtoUtils.marshaller(
              net.lanbevel.friend.OutgoingFriendRequestRequest.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(
              net.lanbevel.friend.OutgoingFriendRequestResponse.getDefaultInstance()));
  /**
   * A seventh call would need a descriptor here, an entry in getServiceDescriptor, an addMethod in
   * bindService, a method in each stub and in the base class, a METHODID constant and a case in
   * MethodHandlers.invoke.
   */
  @io.grpc.ExperimentalApi("https://github.com/grpc/grpc-java/issues/1901")
  public static final io.grpc.MethodDescriptor<net.lanbevel.friend.OutgoingFriendRequestCancelRequest,
      net.lanbevel.friend.OutgoingFriendRequestCancelResponse> METHOD_CANCEL_FRIEND_REQUEST =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "lanbevel.friend.FriendService", "CancelFriendRequest"),
          io.grpc.protobuf.ProtoUtils.marshaller(
              net.lanbevel.friend.OutgoingFriendRequestCancelRequest.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(
              net.lanbevel.friend.OutgoingFriendRequestCancelResponse.getDefaultInstance()));

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static FriendServiceStub newStub(io.grpc.Channel channel) {
    // Methods on the returned stub return at once and report the single response, or the error, to
    // the StreamObserver they are given. The stub has no shutdown of its own, so the caller
    // manages the channel's lifetime.
    return new FriendServiceStub(channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static FriendServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Methods on this stub hold the calling thread until the server replies and return the
    // response directly. A failed call surfaces as a thrown StatusRuntimeException.
    return new FriendServiceBlockingStub(channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static FriendServiceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Each method on this stub returns a ListenableFuture immediately, and the future later
    // completes with either the response or the failure status.
    return new FriendServiceFutureStub(channel);
  }

  /**
   * By default every method answers with status UNIMPLEMENTED, so a subclass overrides only the
   * calls it supports. An override must end each call through the observer, with onNext followed
   * by onCompleted, or with onError.
   */
  public static abstract class FriendServiceImplBase implements io.grpc.BindableService {

    public void listFriendRequests(net.lanbevel.friend.IncomingFriendRequestsRequest request,
        io.grpc.stub.StreamObserver<net.lanbevel.friend.IncomingFriendRequestsResponse> responseObserver) {
      // The request is never read here. An override that also called super would already have
      // ended the call with this error.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(METHOD_LIST_FRIEND_REQUESTS, responseObserver);
    }

    public void acceptFriendRequest(net.lanbevel.friend.FriendRequestAcceptRequest request,
        io.grpc.stub.StreamObserver<net.lanbevel.friend.FriendRequestAcceptResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(METHOD_ACCEPT_FRIEND_REQUEST, responseObserver);
    }

    public void removeFriend(net.lanbevel.friend.RemoveFriendRequest request,
        io.grpc.stub.StreamObserver<net.lanbevel.friend.RemoveFriendRequestResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(METHOD_REMOVE_FRIEND, responseObserver);
    }

    public void denyFriendRequest(net.lanbevel.friend.FriendRequestDenyRequest request,
        io.grpc.stub.StreamObserver<net.lanbevel.friend.FriendRequestDenyResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(METHOD_DENY_FRIEND_REQUEST, responseObserver);
    }

    public void sendFriendRequest(net.lanbevel.friend.OutgoingFriendRequestRequest request,
        io.grpc.stub.StreamObserver<net.lanbevel.friend.OutgoingFriendRequestResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(METHOD_SEND_FRIEND_REQUEST, responseObserver);
    }

    public void cancelFriendRequest(net.lanbevel.friend.OutgoingFriendRequestCancelRequest request,
        io.grpc.stub.StreamObserver<net.lanbevel.friend.OutgoingFriendRequestCancelResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(METHOD_CANCEL_FRIEND_REQUEST, responseObserver);
    }

    /**
     * Each descriptor is registered with a MethodHandlers that holds this instance and the
     * matching id, so a subclass's overrides are reached through ordinary virtual dispatch. If an
     * id were paired with the wrong descriptor, requests would reach the wrong method and fail on
     * the cast.
     */
    @java.lang.Override public io.grpc.ServerServiceDefinition bindService() {
      return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            METHOD_LIST_FRIEND_REQUESTS,
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                net.lanbevel.friend.IncomingFriendRequestsRequest,
                net.lanbevel.friend.IncomingFriendRequestsResponse>(
                  this, METHODID_LIST_FRIEND_REQUESTS)))
          .addMethod(
            METHOD_ACCEPT_FRIEND_REQUEST,
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                net.lanbevel.friend.FriendRequestAcceptRequest,
                net.lanbevel.friend.FriendRequestAcceptResponse>(
                  this, METHODID_ACCEPT_FRIEND_REQUEST)))
          .addMethod(
            METHOD_REMOVE_FRIEND,
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                net.lanbevel.friend.RemoveFriendRequest,
                net.lanbevel.friend.RemoveFriendRequestResponse>(
                  this, METHODID_REMOVE_FRIEND)))
          .addMethod(
            METHOD_DENY_FRIEND_REQUEST,
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                net.lanbevel.friend.FriendRequestDenyRequest,
                net.lanbevel.friend.FriendRequestDenyResponse>(
                  this, METHODID_DENY_FRIEND_REQUEST)))
          .addMethod(
            METHOD_SEND_FRIEND_REQUEST,
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                net.lanbevel.friend.OutgoingFriendRequestRequest,
                net.lanbevel.friend.OutgoingFriendRequestResponse>(
                  this, METHODID_SEND_FRIEND_REQUEST)))
          .addMethod(
            METHOD_CANCEL_FRIEND_REQUEST,
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                net.lanbevel.friend.OutgoingFriendRequestCancelRequest,
                net.lanbevel.friend.OutgoingFriendRequestCancelResponse>(
                  this, METHODID_CANCEL_FRIEND_REQUEST)))
          .build();
    }
  }

  /**
   * AbstractStub's configuration methods, such as setting a deadline, return a new stub through
   * build instead of changing this one. Configured copies therefore share the channel but keep
   * separate CallOptions.
   */
  public static final class FriendServiceStub extends io.grpc.stub.AbstractStub<FriendServiceStub> {
    private FriendServiceStub(io.grpc.Channel channel) {
      super(channel);
    }

    private FriendServiceStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls build whenever options change. Returning the concrete type keeps chained
     * configuration calls typed as this stub.
     */
    @java.lang.Override
    protected FriendServiceStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new FriendServiceStub(channel, callOptions);
    }

    public void listFriendRequests(net.lanbevel.friend.IncomingFriendRequestsRequest request,
        io.grpc.stub.StreamObserver<net.lanbevel.friend.IncomingFriendRequestsResponse> responseObserver) {
      // newCall creates a fresh ClientCall for every invocation using this stub's current options.
      // asyncUnaryCall then sends the single request, half-closes the call and delivers the one
      // reply or error to responseObserver.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(METHOD_LIST_FRIEND_REQUESTS, getCallOptions()), request, responseObserver);
    }

    public void acceptFriendRequest(net.lanbevel.friend.FriendRequestAcceptRequest request,
        io.grpc.stub.StreamObserver<net.lanbevel.friend.FriendRequestAcceptResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(METHOD_ACCEPT_FRIEND_REQUEST, getCallOptions()), request, responseObserver);
    }

    public void removeFriend(net.lanbevel.friend.RemoveFriendRequest request,
        io.grpc.stub.StreamObserver<net.lanbevel.friend.RemoveFriendRequestResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(METHOD_REMOVE_FRIEND, getCallOptions()), request, responseObserver);
    }

    public void denyFriendRequest(net.lanbevel.friend.FriendRequestDenyRequest request,
        io.grpc.stub.StreamObserver<net.lanbevel.friend.FriendRequestDenyResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(METHOD_DENY_FRIEND_REQUEST, getCallOptions()), request, responseObserver);
    }

    public void sendFriendRequest(net.lanbevel.friend.OutgoingFriendRequestRequest request,
        io.grpc.stub.StreamObserver<net.lanbevel.friend.OutgoingFriendRequestResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(METHOD_SEND_FRIEND_REQUEST, getCallOptions()), request, responseObserver);
    }

    public void cancelFriendRequest(net.lanbevel.friend.OutgoingFriendRequestCancelRequest request,
        io.grpc.stub.StreamObserver<net.lanbevel.friend.OutgoingFriendRequestCancelResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(METHOD_CANCEL_FRIEND_REQUEST, getCallOptions()), request, responseObserver);
    }
  }

  /**
   * Shares the same construction and copy-on-configure pattern as the async stub, but each call
   * returns its response value instead of using an observer.
   */
  public static final class FriendServiceBlockingStub extends io.grpc.stub.AbstractStub<FriendServiceBlockingStub> {
    private FriendServiceBlockingStub(io.grpc.Channel channel) {
      super(channel);
    }

    private FriendServiceBlockingStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * The blocking variant of the same rule: option changes produce a new stub through this
     * method.
     */
    @java.lang.Override
    protected FriendServiceBlockingStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new FriendServiceBlockingStub(channel, callOptions);
    }

    public net.lanbevel.friend.IncomingFriendRequestsResponse listFriendRequests(net.lanbevel.friend.IncomingFriendRequestsRequest request) {
      // blockingUnaryCall creates the call itself from the channel, descriptor and options, then
      // waits for completion before returning or throwing.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_LIST_FRIEND_REQUESTS, getCallOptions(), request);
    }

    public net.lanbevel.friend.FriendRequestAcceptResponse acceptFriendRequest(net.lanbevel.friend.FriendRequestAcceptRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_ACCEPT_FRIEND_REQUEST, getCallOptions(), request);
    }

    public net.lanbevel.friend.RemoveFriendRequestResponse removeFriend(net.lanbevel.friend.RemoveFriendRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_REMOVE_FRIEND, getCallOptions(), request);
    }

    public net.lanbevel.friend.FriendRequestDenyResponse denyFriendRequest(net.lanbevel.friend.FriendRequestDenyRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_DENY_FRIEND_REQUEST, getCallOptions(), request);
    }

    public net.lanbevel.friend.OutgoingFriendRequestResponse sendFriendRequest(net.lanbevel.friend.OutgoingFriendRequestRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_SEND_FRIEND_REQUEST, getCallOptions(), request);
    }

    public net.lanbevel.friend.OutgoingFriendRequestCancelResponse cancelFriendRequest(net.lanbevel.friend.OutgoingFriendRequestCancelRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_CANCEL_FRIEND_REQUEST, getCallOptions(), request);
    }
  }

  /**
   * This stub suits callers that want to compose results or attach callbacks instead of blocking a
   * thread or supplying an observer.
   */
  public static final class FriendServiceFutureStub extends io.grpc.stub.AbstractStub<FriendServiceFutureStub> {
    private FriendServiceFutureStub(io.grpc.Channel channel) {
      super(channel);
    }

    private FriendServiceFutureStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Returns a fresh copy carrying the new options, keeping the original stub unchanged.
     */
    @java.lang.Override
    protected FriendServiceFutureStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new FriendServiceFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<net.lanbevel.friend.IncomingFriendRequestsResponse> listFriendRequests(
        net.lanbevel.friend.IncomingFriendRequestsRequest request) {
      // futureUnaryCall starts the call right away. The returned future completes when the reply
      // arrives, and cancelling the future cancels the underlying RPC.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(METHOD_LIST_FRIEND_REQUESTS, getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<net.lanbevel.friend.FriendRequestAcceptResponse> acceptFriendRequest(
        net.lanbevel.friend.FriendRequestAcceptRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(METHOD_ACCEPT_FRIEND_REQUEST, getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<net.lanbevel.friend.RemoveFriendRequestResponse> removeFriend(
        net.lanbevel.friend.RemoveFriendRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(METHOD_REMOVE_FRIEND, getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<net.lanbevel.friend.FriendRequestDenyResponse> denyFriendRequest(
        net.lanbevel.friend.FriendRequestDenyRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(METHOD_DENY_FRIEND_REQUEST, getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<net.lanbevel.friend.OutgoingFriendRequestResponse> sendFriendRequest(
        net.lanbevel.friend.OutgoingFriendRequestRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(METHOD_SEND_FRIEND_REQUEST, getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<net.lanbevel.friend.OutgoingFriendRequestCancelResponse> cancelFriendRequest(
        net.lanbevel.friend.OutgoingFriendRequestCancelRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(METHOD_CANCEL_FRIEND_REQUEST, getCallOptions()), request);
    }
  }

  /**
   * These ids are used only inside this class, where they pick a branch in MethodHandlers.invoke.
   * They must be distinct, and each appears in exactly one addMethod in bindService; the values 0
   * to 5 follow the order in which the descriptors are declared.
   */
  private static final int METHODID_LIST_FRIEND_REQUESTS = 0;
  private static final int METHODID_ACCEPT_FRIEND_REQUEST = 1;
  private static final int METHODID_REMOVE_FRIEND = 2;
  private static final int METHODID_DENY_FRIEND_REQUEST = 3;
  private static final int METHODID_SEND_FRIEND_REQUEST = 4;
  private static final int METHODID_CANCEL_FRIEND_REQUEST = 5;

  /**
   * One instance backs each registered method. It implements all four ServerCalls method
   * interfaces so the same class could serve any call type, but only the unary invoke has cases.
   */
  private static class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * The base-class instance that bindService passes in; every call through this handler is
     * forwarded to it.
     */
    private final FriendServiceImplBase serviceImpl;
    /**
     * Fixed at construction, so each handler is bound to exactly one method branch for its whole
     * life.
     */
    private final int methodId;

    public MethodHandlers(FriendServiceImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // For example, when an AcceptFriendRequest call arrives, bindService has built its handler
      // with methodId 1. The switch therefore takes the METHODID_ACCEPT_FRIEND_REQUEST branch and
      // casts the request to FriendRequestAcceptRequest before calling acceptFriendRequest. The
      // unchecked casts hold because each id is registered with the descriptor whose marshallers
      // produce those types.
      switch (methodId) {
        case METHODID_LIST_FRIEND_REQUESTS:
          serviceImpl.listFriendRequests((net.lanbevel.friend.IncomingFriendRequestsRequest) request,
              (io.grpc.stub.StreamObserver<net.lanbevel.friend.IncomingFriendRequestsResponse>) responseObserver);
          break;
        case METHODID_ACCEPT_FRIEND_REQUEST:
          serviceImpl.acceptFriendRequest((net.lanbevel.friend.FriendRequestAcceptRequest) request,
              (io.grpc.stub.StreamObserver<net.lanbevel.friend.FriendRequestAcceptResponse>) responseObserver);
          break;
        case METHODID_REMOVE_FRIEND:
          serviceImpl.removeFriend((net.lanbevel.friend.RemoveFriendRequest) request,
              (io.grpc.stub.StreamObserver<net.lanbevel.friend.RemoveFriendRequestResponse>) responseObserver);
          break;
        case METHODID_DENY_FRIEND_REQUEST:
          serviceImpl.denyFriendRequest((net.lanbevel.friend.FriendRequestDenyRequest) request,
              (io.grpc.stub.StreamObserver<net.lanbevel.friend.FriendRequestDenyResponse>) responseObserver);
          break;
        case METHODID_SEND_FRIEND_REQUEST:
          serviceImpl.sendFriendRequest((net.lanbevel.friend.OutgoingFriendRequestRequest) request,
              (io.grpc.stub.StreamObserver<net.lanbevel.friend.OutgoingFriendRequestResponse>) responseObserver);
          break;
        case METHODID_CANCEL_FRIEND_REQUEST:
          serviceImpl.cancelFriendRequest((net.lanbevel.friend.OutgoingFriendRequestCancelRequest) request,
              (io.grpc.stub.StreamObserver<net.lanbevel.friend.OutgoingFriendRequestCancelResponse>) responseObserver);
          break;
        // bindService only uses ids 0 to 5, so reaching this branch means the ids and the cases
        // have drifted apart.
        default:
          throw new AssertionError();
      }
    }

    /**
     * This overload serves client-streaming and bidirectional calls. None of the six calls is of
     * those kinds, so every id falls to the default branch and throws.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Builds a new ServiceDescriptor on each call, listing SERVICE_NAME and all six descriptors.
   * bindService uses it as the base for the server definition, so any method added to the service
   * must also be listed here.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    return new io.grpc.ServiceDescriptor(SERVICE_NAME,
        METHOD_LIST_FRIEND_REQUESTS,
        METHOD_ACCEPT_FRIEND_REQUEST,
        METHOD_REMOVE_FRIEND,
        METHOD_DENY_FRIEND_REQUEST,
        METHOD_SEND_FRIEND_REQUEST,
        METHOD_CANCEL_FRIEND_REQUEST);
  }
}
