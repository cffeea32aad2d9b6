package net.lanbevel.mod.action;

import com.google.gson.Gson;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.SneakyThrows;

import net.lanbevel.api.minecraft.IMinecraft;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Singleton
public class ActionPollThread extends Thread {

    private final Gson gson;
    private final IMinecraft minecraft;
    private final ActionService actionService;

    private final Map<UUID, List<Action>> actions = new ConcurrentHashMap<>();

    private static final Logger log = LogManager.getLogger(ActionPollThread.class);

    private static final String endpointUrl = "http://203.0.113.10:8103/api/v1/action/poll";
    private static final OkHttpClient okHttpClient =
            new OkHttpClient.Builder().callTimeout(Duration.ofSeconds(15)).build();

    @Override
    @SneakyThrows
    public void run() {
        while (true) {
            Executors.newSingleThreadExecutor().execute(() -> {

                // Cleanup old actions
                deleteOldActions();

                final List<UUID> onlineUsers = minecraft.getOnlineUsers();
                final PollActionsResponse pollActionsResponse = poll(onlineUsers);

                minecraft.scheduleMainThreadTask(() -> {
                    if (pollActionsResponse == null) return;

                    pollActionsResponse.getPlayerIds().forEach((playerId, actionsList) -> {
                        if (actionsList == null) return;

                        final List<Action> previousActions = actions.getOrDefault(playerId, new CopyOnWriteArrayList<>());
                        for (Action action : actionsList) {
                            final boolean isNewAction = previousActions.stream().noneMatch(previousAction -> previousAction.getUuid().equals(action.uuid));
                            if (isNewAction) {
                                minecraft.getIWorld().findByUniqueId(playerId)
                                        .ifPresent(actionService::checkAction);

                                previousActions.add(action);
                                actions.put(playerId, previousActions);

                                log.info("Running action {} for {}", action.uuid, playerId);
                            }
                        }
                    });
                });

            });
            Thread.sleep(850);
        }

    }

    private void deleteOldActions() {
        actions.forEach((playerId, playerActions) -> {
            playerActions.removeIf(playerAction -> playerAction.timestamp < System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(3));
        });
    }

    private PollActionsResponse poll(List<UUID> players) {

        final PollActionsRequest pollActionsRequest = new PollActionsRequest(players);

        final Request request = new Request.Builder()
                .post(RequestBody.create(MediaType.get("application/json"), gson.toJson(pollActionsRequest)))
                .url(endpointUrl)
                .build();

        try (Response response = okHttpClient.newCall(request).execute()) {

            if (response.code() == 200) {
                return gson.fromJson(response.body().string(), PollActionsResponse.class);
            }

        } catch (IOException exception) {
            return null;
        }

        return null;
    }

    @Inject
    public ActionPollThread(Gson gson, IMinecraft minecraft, ActionService actionService) {
        this.gson = gson;
        this.minecraft = minecraft;
        this.actionService = actionService;
    }

    @AllArgsConstructor
    @NoArgsConstructor
    public class Action {
        @Getter
        @Setter
        private UUID uuid;
        @Getter @Setter
        private long timestamp;

    }

}
