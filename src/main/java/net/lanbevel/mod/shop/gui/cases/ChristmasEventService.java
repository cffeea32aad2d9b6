/*
 * Checks with a remote event endpoint whether the signed-in user has collected a Christmas reward,
 * and asks it to collect one, both asynchronously. Each method first checks the shared
 * connection's authentication. It then gets the session id from the injector's UserService and, on
 * an async pool thread, makes a blocking HTTP GET whose path ends with that id.
 */
package net.lanbevel.mod.shop.gui.cases;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.connection.ModServerConnection;
import net.lanbevel.mod.connection.service.UserService;
import net.lanbevel.mod.util.ObjectMapper;

@Singleton
public class ChristmasEventService {
  private final ModServerConnection modServerConnection;

  public CompletableFuture<Boolean> hasCollected() {
    // An unauthenticated connection answers false at once, with no network request.
    if(!modServerConnection.isAuthenticated()) {
      return CompletableFuture.completedFuture(false);
    }

    CompletableFuture<Boolean> booleanCompletableFuture = LanbeVel.getInjector().getInstance(
        UserService.class
    ).getSessionId().thenApplyAsync(uuid -> {
      modServerConnection.getSessionId();

      try {
        // An empty response counts as collected (true). The inner get() blocks the worker thread
        // until the reply arrives.
        return ObjectMapper.create("").get(
            "https://server.example:8050/api/v1/christmas/collected/" + uuid.toString(),
            Boolean.class
        ).thenApply(o -> o.orElse(true)).get();
      } catch (InterruptedException | ExecutionException e) {
        // Wrapping the failure unchecked makes the returned future complete exceptionally.
        throw new RuntimeException(e);
      }
    });

    return booleanCompletableFuture;
  }

  public CompletableFuture<ChristmasEventStatus> collect() {
    if(!modServerConnection.isAuthenticated()) {
      return CompletableFuture.completedFuture(ChristmasEventStatus.FAILED_NO_SUCH_SESSION);
    }

    CompletableFuture<ChristmasEventStatus> booleanCompletableFuture = LanbeVel.getInjector().getInstance(
        UserService.class
    ).getSessionId().thenApplyAsync(uuid -> {
      try {
        // An empty response maps to WEIRD_HTTP rather than null.
        return ObjectMapper.create("").get(
            "https://server.example:8050/api/v1/christmas/collect/" + uuid.toString(),
            ChristmasEventStatus.class
        ).thenApply(o -> o.orElse(ChristmasEventStatus.WEIRD_HTTP)).get();
      } catch (InterruptedException | ExecutionException e) {
        throw new RuntimeException(e);
      }
    });

    return booleanCompletableFuture;
  }


  @Inject
  public ChristmasEventService(ModServerConnection modServerConnection) {
    this.modServerConnection = modServerConnection;
  }
}
