/*
 * Sends played time to the mod server and fetches a user's game session from it. Every call first
 * checks that the connection is authenticated. update sends the request without waiting for a
 * reply, find blocks until the reply arrives, and findAsync runs find on the mod's executor.
 */
package net.lanbevel.mod.favouriteserver;

import com.google.inject.Inject;

import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.connection.ModServerConnection;
import net.lanbevel.protocol.user.GetFavouriteServerRequest;
import net.lanbevel.protocol.user.UpdateGameSessionRequest;
import net.lanbevel.protocol.user.UserGameSession;

public final class FavouriteServerService {

  private final ModServerConnection modServerConnection;

  public void update(String serverIp, long time) {
    // Without authentication the played time is dropped and not kept for a later retry.
    if (!modServerConnection.isAuthenticated()) return;
    UpdateGameSessionRequest request =
        UpdateGameSessionRequest.newBuilder()
            .withServerIp(serverIp)
            .withAdditionalPlayedTime(time)
            .build();
    modServerConnection.getHydraClient().sendRequest(request);
  }

  public CompletableFuture<UserGameSession> findAsync(UUID uuid) {
    CompletableFuture<UserGameSession> future = new CompletableFuture<>();
    // The future is completed with whatever find returns, so it can hold an empty session or null.
    LanbeVel.getInstance().getExecutor().execute(() -> future.complete(find(uuid)));
    return future;
  }

  public UserGameSession find(UUID uniqueId) {
    // Without authentication callers get an empty session rather than null.
    if (!modServerConnection.isAuthenticated()) return UserGameSession.builder().build();

    GetFavouriteServerRequest request =
        GetFavouriteServerRequest.newBuilder().withUserId(uniqueId).build();
    try {
      // get() blocks the calling thread until the server answers or the request fails.
      return modServerConnection.getHydraClient().sendRequest(request).get()
          .gameSession();
    } catch (InterruptedException | ExecutionException e) {
      e.printStackTrace();
    }
    // Reached only after an interrupt or a failed request, so callers must handle null as well as
    // an empty session.
    return null;
  }

  @Inject
  public FavouriteServerService(ModServerConnection modServerConnection) {
    this.modServerConnection = modServerConnection;
  }
}
