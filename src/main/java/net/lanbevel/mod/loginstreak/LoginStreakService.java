/*
 * Fetches the login streak and claims a streak reward through the mod server connection, returning
 * futures. Each call first checks authentication and, if the connection is not authenticated,
 * returns an already completed future holding null instead of sending anything.
 */
package net.lanbevel.mod.loginstreak;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.concurrent.CompletableFuture;

import net.lanbevel.mod.connection.ModServerConnection;
import net.lanbevel.user.api.GetLoginStreakRequest;
import net.lanbevel.user.api.GetLoginStreakResponse;
import net.lanbevel.user.api.RetrieveLoginStreakRequest;
import net.lanbevel.user.api.RetrieveLoginStreakResponse;

@Singleton
public final class LoginStreakService {

  private final ModServerConnection modServerConnection;

  public CompletableFuture<GetLoginStreakResponse> getLoginStreak(){
    // Callers must handle a null result, which means no request was sent.
    if(!modServerConnection.isAuthenticated()) return CompletableFuture.completedFuture(null);
    return modServerConnection.getHydraClient().sendRequest(new GetLoginStreakRequest());
  }

  public CompletableFuture<RetrieveLoginStreakResponse> retrieveLoginStreak(int rewardIndex){
    if(!modServerConnection.isAuthenticated()) return CompletableFuture.completedFuture(null);
    // rewardIndex is passed unchanged in the request; this method does not check its range.
    return modServerConnection.getHydraClient().sendRequest(new RetrieveLoginStreakRequest(rewardIndex));
  }

  @Inject
  public LoginStreakService(ModServerConnection modServerConnection) {
    this.modServerConnection = modServerConnection;
  }
}
