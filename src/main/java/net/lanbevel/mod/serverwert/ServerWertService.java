/*
 * Loads the price items for a server category and returns a future on every path. The BAUSUCHT
 * category is fetched as a JSON array over HTTP. Any other category goes through the mod server
 * connection and completes at once with an empty list when that connection is not authenticated.
 */
package net.lanbevel.mod.serverwert;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.lanbevel.mod.connection.ModServerConnection;
import net.lanbevel.mod.util.ObjectMapper;
import net.lanbevel.protocol.serverwert.ListWertItemRequest;
import net.lanbevel.protocol.serverwert.ListWertItemResponse;
import net.lanbevel.protocol.serverwert.ServerCategory;
import net.lanbevel.protocol.serverwert.WertItem;

public final class ServerWertService {

  private final ModServerConnection modServerConnection;

  public CompletableFuture<List<WertItem>> listItems(ServerCategory category) {
    if (category.equals(ServerCategory.BAUSUCHT)) {
      return ObjectMapper.create("")
          .get("https://prices.example/api/v1/bauwert", WertItem[].class)
          .thenApply(
              wertItems -> {
                // An absent body maps to an empty array, so callers get an empty list instead of
                // an exception.
                return Arrays.<WertItem>asList(wertItems.orElse(new WertItem[0]));
              });
    }

    // Authentication is checked only for the connection path; the HTTP branch above returns before
    // this point.
    if (!modServerConnection.isAuthenticated()) {
      return CompletableFuture.completedFuture(new ArrayList<>());
    }

    return modServerConnection
        .getHydraClient()
        .sendRequest(
            ListWertItemRequest.newBuilder().withServerCategory(category).build())
        .thenApply(ListWertItemResponse::wertItems);
  }

  @Inject
  public ServerWertService(ModServerConnection modServerConnection) {
    this.modServerConnection = modServerConnection;
  }
}
