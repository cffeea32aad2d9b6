/*
 * Fetches the current player's perks from a remote HTTP API. list() waits for UserService's
 * session id, runs a blocking GET keyed by that id, and parses the JSON array with the injected
 * Gson. Results and failures reach callers through a separate future.
 */
package net.lanbevel.mod.perk.service;

import com.google.gson.Gson;
import com.google.inject.Inject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.lanbevel.mod.connection.service.UserService;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PerkUserService {
    private final UserService userService;
    private final Gson gson;

    public CompletableFuture<List<PlayerPerk>> list() {
        CompletableFuture<List<PlayerPerk>> future = new CompletableFuture<>();
        // Errors from the session lookup or from listBlocking complete the returned future
        // exceptionally.
        this.userService.getSessionId().thenApply(this::listBlocking).whenComplete((perks, error) -> {
            if (error != null) {
                future.completeExceptionally(error);
            } else {
                future.complete(perks);
            }
        });
        return future;
    }

    private List<PlayerPerk> listBlocking(UUID sessionId) {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url("https://perks.example:8050/api/v1/player-perks/" + sessionId.toString())
                .build();

        try {
            Response response = client.newCall(request).execute();
            // An IOException is printed and yields an empty list. A JSON parse exception is not
            // caught, so it reaches list()'s future.
            return Arrays.asList(gson.fromJson(response.body().string(), PlayerPerk[].class));
        } catch (IOException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    @Inject
    public PerkUserService(UserService userService, Gson gson) {
        this.userService = userService;
        this.gson = gson;
    }
}
