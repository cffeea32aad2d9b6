/*
 * Sends trusted-list requests over the mod server connection's client. Each method first checks
 * that the connection is authenticated. add and copy do not keep the response future, delete waits
 * for its response and returns the server's state, and list returns a future of the entries. When
 * not authenticated, add and copy do nothing, delete returns NOT_AUTHENTICATED, and list completes
 * with an empty list.
 */
package net.lanbevel.mod.profile.internal.trust;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import net.lanbevel.mod.connection.ModServerConnection;
import net.lanbevel.protocol.user.profile.trusted.CopyTrustedListRequest;
import net.lanbevel.protocol.user.profile.trusted.CreateTrustedRequest;
import net.lanbevel.protocol.user.profile.trusted.DeleteTrustedRequest;
import net.lanbevel.protocol.user.profile.trusted.DeleteTrustedResponse;
import net.lanbevel.protocol.user.profile.trusted.ListTrustedRequest;
import net.lanbevel.protocol.user.profile.trusted.ListTrustedResponse;
import net.lanbevel.protocol.user.profile.trusted.Trusted;

public final class TrustedService {

  private final ModServerConnection modServerConnection;

  public void add(UUID trustedId, String name) {
    if(!modServerConnection.isAuthenticated()) return;

    CreateTrustedRequest request = CreateTrustedRequest.newBuilder()
        .withTargetId(trustedId)
        .withName(name)
        .build();
    // The returned future is not kept, so the caller learns nothing about the server's answer.
    modServerConnection.getHydraClient().sendRequest(request);
  }

  /**
   * Same as the two-argument add, but the request also carries a notice and image bytes.
   */
  public void add(UUID trustedId, String name, String notice, byte[] imageData) {
    if(!modServerConnection.isAuthenticated()) return;

    CreateTrustedRequest request = CreateTrustedRequest.newBuilder()
        .withTargetId(trustedId)
        .withName(name)
        .withNotice(notice)
        .withImageData(imageData)
        .build();
    modServerConnection.getHydraClient().sendRequest(request);
  }

  public DeleteTrustedResponse.State delete(String name) {
    if(!modServerConnection.isAuthenticated()) return DeleteTrustedResponse.State.NOT_AUTHENTICATED;

    DeleteTrustedRequest request = DeleteTrustedRequest.newBuilder()
        .withName(name)
        .build();
    try {
      CompletableFuture<DeleteTrustedResponse> response = modServerConnection.getHydraClient()
          .sendRequest(request);
      // get() blocks the calling thread until the server answers.
      return response.get().state();
    } catch (InterruptedException | ExecutionException e) {
      e.printStackTrace();
      return DeleteTrustedResponse.State.NOT_AUTHENTICATED;
    }
  }

  public void copy(UUID targetId) {
    if(!modServerConnection.isAuthenticated()) return;

    CopyTrustedListRequest request = CopyTrustedListRequest.newBuilder()
        .withUserId(targetId)
        .build();
    modServerConnection.getHydraClient().sendRequest(request);
  }

  public CompletableFuture<List<Trusted>> list(UUID targetId, boolean ingame) {
    // A null target gives an already-completed empty list, with no request sent.
    if(targetId == null) return CompletableFuture.completedFuture(new ArrayList<>());

    // The same empty result covers a connection that has no client yet.
    if(!modServerConnection.isAuthenticated() || modServerConnection.getHydraClient() == null) return CompletableFuture.completedFuture(new ArrayList<>());

    ListTrustedRequest request = ListTrustedRequest.newBuilder()
        .withUserId(targetId)
        .withIngame(ingame)
        .build();
    if(!modServerConnection.isAuthenticated()) return CompletableFuture.completedFuture(new ArrayList<>());

    // The response future is mapped to its list of entries.
    return modServerConnection.getHydraClient().sendRequest(request).thenApply(ListTrustedResponse::trusteds);
  }

  @Inject
  public TrustedService(ModServerConnection modServerConnection) {
    this.modServerConnection = modServerConnection;
  }
}
