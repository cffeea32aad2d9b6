/*
 * Wraps the friend gRPC blocking stub. Each method builds a request that carries the current mod
 * server session ID, and it returns the CompletableFuture from safeRequest. Every call passes
 * safeRequest a prebuilt default response: an empty user list for listing requests, and an error
 * of -1 for each action. sendFriendRequest alone adds a stage that prints failures and completes
 * with null; ConversationFriendHelper consumes it.
 */
package net.lanbevel.mod.profile.internal.conversation.service;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.lanbevel.friend.FriendRequestAcceptRequest;
import net.lanbevel.friend.FriendRequestAcceptResponse;
import net.lanbevel.friend.FriendRequestDenyRequest;
import net.lanbevel.friend.FriendRequestDenyResponse;
import net.lanbevel.friend.FriendServiceGrpc;
import net.lanbevel.friend.IncomingFriendRequestsRequest;
import net.lanbevel.friend.IncomingFriendRequestsResponse;
import net.lanbevel.friend.OutgoingFriendRequestCancelRequest;
import net.lanbevel.friend.OutgoingFriendRequestCancelResponse;
import net.lanbevel.friend.OutgoingFriendRequestRequest;
import net.lanbevel.friend.OutgoingFriendRequestResponse;
import net.lanbevel.friend.RemoveFriendRequest;
import net.lanbevel.friend.RemoveFriendRequestResponse;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.connection.ModServerConnection;
import net.lanbevel.mod.grpc.GrpcService;
import net.lanbevel.mod.grpc.Stub;

@Stub(FriendServiceGrpc.FriendServiceBlockingStub.class)
public class FriendService extends GrpcService<FriendServiceGrpc.FriendServiceBlockingStub> {
  /**
   * This is resolved from the global injector when the service is constructed, so the injector
   * must already exist. The session ID is read each time a request supplier runs, so it reflects
   * the session at that moment rather than at construction.
   */
  private final ModServerConnection MOD_SERVER =
      LanbeVel.getInjector().getInstance(ModServerConnection.class);

  /**
   * The default response is built with an explicitly empty user list, so a consumer iterating it
   * sees no requests.
   */
  public CompletableFuture<IncomingFriendRequestsResponse> listFriendRequests() {
    return safeRequest(
        () ->
            stub()
                .listFriendRequests(
                    IncomingFriendRequestsRequest.newBuilder()
                        .setSessionId(MOD_SERVER.getSessionId().toString())
                        .build()),
        IncomingFriendRequestsResponse.newBuilder().addAllUser(new ArrayList<>()).build());
  }

  /**
   * The accepted user goes over the wire as the UUID's string form. The -1 error in the default
   * response lies outside the 0, 1 and 2 codes the friend popup distinguishes.
   */
  public CompletableFuture<FriendRequestAcceptResponse> acceptFriendRequest(UUID userID) {
    return safeRequest(
        () ->
            stub()
                .acceptFriendRequest(
                    FriendRequestAcceptRequest.newBuilder()
                        .setSessionId(MOD_SERVER.getSessionId().toString())
                        .setAcceptedUser(userID.toString())
                        .build()),
        FriendRequestAcceptResponse.newBuilder().setError(-1).build());
  }

  public CompletableFuture<FriendRequestDenyResponse> denyFriendRequest(UUID userID) {
    return safeRequest(
        () ->
            stub()
                .denyFriendRequest(
                    FriendRequestDenyRequest.newBuilder()
                        .setSessionId(MOD_SERVER.getSessionId().toString())
                        .setDeniedUser(userID.toString())
                        .build()),
        FriendRequestDenyResponse.newBuilder().setError(-1).build());
  }

  /**
   * The friend to remove is carried in the request's deniedUser field, as in the deny call.
   */
  public CompletableFuture<RemoveFriendRequestResponse> removeFriend(UUID userID) {
    return safeRequest(
        () ->
            stub()
                .removeFriend(
                    RemoveFriendRequest.newBuilder()
                        .setSessionId(MOD_SERVER.getSessionId().toString())
                        .setDeniedUser(userID.toString())
                        .build()),
        RemoveFriendRequestResponse.newBuilder().setError(-1).build());
  }

  /**
   * Unlike the other methods, this future has an exceptionally stage that prints the error and
   * completes with null. A consumer such as ConversationFriendHelper therefore receives null
   * rather than an exceptional completion.
   */
  public CompletableFuture<OutgoingFriendRequestResponse> sendFriendRequest(UUID userID) {
    return safeRequest(
            () ->
                stub()
                    .sendFriendRequest(
                        OutgoingFriendRequestRequest.newBuilder()
                            .setSessionId(MOD_SERVER.getSessionId().toString())
                            .setOtherID(userID.toString())
                            .build()),
            OutgoingFriendRequestResponse.newBuilder().setError(-1).build())
        .exceptionally(
            throwable -> {
              throwable.printStackTrace();
              return null;
            });
  }

  /**
   * The target is sent in otherID, the same field sendFriendRequest uses.
   */
  public CompletableFuture<OutgoingFriendRequestCancelResponse> cancelFriendRequest(UUID userID) {
    return safeRequest(
        () ->
            stub()
                .cancelFriendRequest(
                    OutgoingFriendRequestCancelRequest.newBuilder()
                        .setSessionId(MOD_SERVER.getSessionId().toString())
                        .setOtherID(userID.toString())
                        .build()),
        OutgoingFriendRequestCancelResponse.newBuilder().setError(-1).build());
  }
}
