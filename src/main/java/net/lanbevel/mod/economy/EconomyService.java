/*
 * Asks the mod server for the player's jewel count and returns a future, so callers react when the
 * reply arrives.
 */
package net.lanbevel.mod.economy;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.concurrent.CompletableFuture;

import net.lanbevel.economy.api.GetJewelRequest;
import net.lanbevel.economy.api.GetJewelResponse;
import net.lanbevel.mod.connection.ModServerConnection;

@Singleton
public class EconomyService {

  private final ModServerConnection modServerConnection;

  public CompletableFuture<Integer> getJewels() {
    // Without an authenticated connection no request is sent, and the future is already complete
    // with 0.
    if (!modServerConnection.isAuthenticated()) return CompletableFuture.completedFuture(0);

    GetJewelRequest request = GetJewelRequest.builder()
        .build();

    // The response is mapped to its amount; a failed request surfaces as a failed future.
    return this.modServerConnection.getHydraClient().sendRequest(request).thenApply(GetJewelResponse::getAmount);
  }

  @Inject
  public EconomyService(ModServerConnection modServerConnection) {
    this.modServerConnection = modServerConnection;
  }
}
