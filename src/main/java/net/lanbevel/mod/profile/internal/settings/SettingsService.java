/*
 * Talks to the mod server about per-user settings: it sends updates of one option's on/off state
 * and fetches a user's settings list. list blocks on the reply, while listAsync runs the same call
 * on the mod executor. Both do nothing when the connection is not authenticated, and list then
 * returns an empty list.
 */
package net.lanbevel.mod.profile.internal.settings;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import lombok.AccessLevel;
import lombok.experimental.FieldDefaults;

import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.connection.ModServerConnection;
import net.lanbevel.protocol.user.profile.settings.ListSettingsRequest;
import net.lanbevel.protocol.user.profile.settings.SettingsCategory;
import net.lanbevel.protocol.user.profile.settings.SettingsElement;
import net.lanbevel.protocol.user.profile.settings.UpdateSettingsRequest;

@FieldDefaults(level = AccessLevel.PRIVATE, makeFinal = true)
public final class SettingsService {

  ModServerConnection modServerConnection;

  /**
   * Fire-and-forget: the response is not awaited, and the call is silently dropped when
   * unauthenticated.
   */
  public void update(SettingsCategory category, String option, boolean state) {
    if (!modServerConnection.isAuthenticated()) return;
    UpdateSettingsRequest request = UpdateSettingsRequest.newBuilder()
        .withOption(option)
        .withCategory(category)
        .withState(state)
        .build();
    modServerConnection.getHydraClient().sendRequest(request);
  }

  public CompletableFuture<List<SettingsElement>> listAsync(UUID userId) {
    CompletableFuture<List<SettingsElement>> future = new CompletableFuture<>();
    // Runs the blocking list call off the caller's thread and completes the future with its
    // result, which is empty on failure.
    LanbeVel.getInstance().getExecutor().execute(() -> future.complete(list(userId)));
    return future;
  }

  public List<SettingsElement> list(UUID userId) {
    if (!modServerConnection.isAuthenticated()) return Collections.emptyList();
    ListSettingsRequest request = ListSettingsRequest.newBuilder()
        .withUserId(userId)
        .build();
    try {
      // Blocks until the server replies, then copies the elements into a new ArrayList so callers
      // get a mutable list of their own.
      return new ArrayList<>(
          modServerConnection.getHydraClient()
              .sendRequest(request).get()
              .settingElements());
    } catch (InterruptedException | ExecutionException ioFailure) {
      // Interruption and request failure both end in an empty list rather than an exception
      // reaching the caller.
      ioFailure.printStackTrace();
      return Collections.emptyList();
    }
  }

  @Inject
  public SettingsService(ModServerConnection modServerConnection) {
    this.modServerConnection = modServerConnection;
  }
}
