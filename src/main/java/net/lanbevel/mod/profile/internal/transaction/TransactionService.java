/*
 * Fetches transaction lists from the mod server over the hydra client, using a request that
 * carries a target uuid and a server type. Results come back newest first, sorted by descending
 * timestamp. listAsync returns a future, list blocks until the response arrives, and listAll
 * combines the GRIEFERGAMES and BAUSUCHT lists into one. Whenever the connection is not
 * authenticated, every method returns an empty list without sending a request.
 */
package net.lanbevel.mod.profile.internal.transaction;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import lombok.SneakyThrows;
import net.lanbevel.mod.connection.ModServerConnection;
import net.lanbevel.protocol.user.profile.transaction.ListTransactionRequest;
import net.lanbevel.protocol.user.profile.transaction.ListTransactionResponse;
import net.lanbevel.protocol.user.profile.transaction.ServerType;
import net.lanbevel.protocol.user.profile.transaction.Transaction;

@Singleton
public final class TransactionService {

  private final ModServerConnection modServerConnection;

  public CompletableFuture<List<Transaction>> listAsync(ServerType serverType, UUID targetId) {
    if (!this.modServerConnection.isAuthenticated()) {
      // An already completed future with an empty list, so callers can chain on it the same way.
      return CompletableFuture.completedFuture(new ArrayList<>());
    }

    ListTransactionRequest request =
        ListTransactionRequest.newBuilder().withTargetId(targetId).withServerType(serverType).build();

    return this.modServerConnection
        .getHydraClient()
        .sendRequest(request)
        .thenApply(ListTransactionResponse::transactions)
        .thenApply(
            transactions -> {
              // Comparing o2 to o1 gives descending order, so timestamps 5, 9, 7 become 9, 7, 5.
              // The list from the response is sorted in place and returned.
              transactions.sort((o1, o2) -> Long.compare(o2.timestamp(), o1.timestamp()));
              return transactions;
            });
  }

  public List<Transaction> list(ServerType serverType, UUID targetId) {
    if (!this.modServerConnection.isAuthenticated()) {
      // Empty list returned without contacting the server.
      return Collections.synchronizedList(new ArrayList<>());
    }

    ListTransactionRequest request =
        ListTransactionRequest.newBuilder().withTargetId(targetId).withServerType(serverType).build();

    try {
      List<Transaction> transactions =
          this.modServerConnection.getHydraClient().sendRequest(request).get().transactions();
      transactions.sort((o1, o2) -> Long.compare(o2.timestamp(), o1.timestamp()));
      return transactions;
    } catch (InterruptedException | ExecutionException e) {
      e.printStackTrace();
    }

    return Collections.synchronizedList(new ArrayList<>());
  }

  /**
   * SneakyThrows lets the checked exceptions from the get calls below propagate without being
   * declared.
   */
  @SneakyThrows
  public List<Transaction> listAll(UUID targetId) {
    if (!this.modServerConnection.isAuthenticated()) {
      return Collections.synchronizedList(new ArrayList<>());
    }

    List<Transaction> transactions = new ArrayList<>();

    // Both requests start before either get call, so they run at the same time instead of one
    // after the other.
    CompletableFuture<List<Transaction>> grieferGamesTransactionsFuture =
            this.listAsync(ServerType.GRIEFERGAMES, targetId);
    CompletableFuture<List<Transaction>> bauSuchtTransactionsFuture =
            this.listAsync(ServerType.BAUSUCHT, targetId);

    transactions.addAll(grieferGamesTransactionsFuture.get());

    transactions.addAll(bauSuchtTransactionsFuture.get());

    // Re-sorted after merging so entries from both servers interleave by time, newest first.
    transactions.sort((o1, o2) -> Long.compare(o2.timestamp(), o1.timestamp()));

    return transactions;
  }

  @Inject
  public TransactionService(ModServerConnection modServerConnection) {
    this.modServerConnection = modServerConnection;
  }
}
