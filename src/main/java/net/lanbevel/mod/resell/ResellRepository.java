package net.lanbevel.mod.resell;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import net.lanbevel.mod.connection.ModServerConnection;
import net.lanbevel.mod.connection.resell.ListAvailableResellRequest;
import net.lanbevel.mod.connection.resell.ListAvailableResellResponse;
import net.lanbevel.mod.connection.resell.ResellEntry;
import net.lanbevel.mod.connection.resell.ResellItemRequest;
import net.lanbevel.mod.connection.resell.ResellItemResponse;
import net.lanbevel.protocol.item.ItemType;

/**
 * The items the server buys back for jewels, as last listed by the server, and the sale itself.
 * The list is empty until update() has been answered.
 */
@Singleton
public class ResellRepository {

  private final ModServerConnection modServerConnection;

  private List<ResellEntry> entries = new ArrayList<>();

  /**
   * Asks the server for the current list; without authentication the old list stays.
   */
  public void update() {
    if (!this.modServerConnection.isAuthenticated()) return;

    this.modServerConnection.getHydraClient()
        .<ListAvailableResellResponse>sendRequest(new ListAvailableResellRequest())
        .thenAccept(response -> this.entries = response.getEntries());
  }

  public Optional<ResellEntry> find(int itemId, ItemType type) {
    return this.entries.stream()
        .filter(entry -> entry.getId() == itemId && entry.getType() == type)
        .findFirst();
  }

  public boolean isResellable(int itemId, ItemType type) {
    return this.find(itemId, type).isPresent();
  }

  /**
   * Sells the item; without authentication the answer is FAILED at once.
   */
  public CompletableFuture<ResellItemResponse> resell(int itemId, String itemType) {
    if (!this.modServerConnection.isAuthenticated()) {
      return CompletableFuture.completedFuture(
          new ResellItemResponse(ResellItemResponse.Status.FAILED));
    }

    return this.modServerConnection.getHydraClient()
        .sendRequest(new ResellItemRequest(itemId, ItemType.valueOf(itemType)));
  }

  @Inject
  public ResellRepository(ModServerConnection modServerConnection) {
    this.modServerConnection = modServerConnection;
  }
}
