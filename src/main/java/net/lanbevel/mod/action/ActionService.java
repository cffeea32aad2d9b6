package net.lanbevel.mod.action;

import com.google.gson.Gson;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.io.IOException;
import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import net.lanbevel.api.event.action.ActionPlayEvent;
import net.lanbevel.api.event.action.ActionResetEvent;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.IMinecraftSessionHandler;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.connection.ModServerConnection;
import net.lanbevel.protocol.action.Action;
import net.lanbevel.protocol.action.ActionGetRequest;
import net.lanbevel.protocol.action.ActionPlayRequest;
import net.lanbevel.protocol.action.ActionPlayResponse;
import net.lanbevel.protocol.action.ActionType;
import net.lanbevel.protocol.action.PacketResetAction;

import okhttp3.OkHttpClient;
import okhttp3.Request;

@Singleton
public class ActionService {

    private final Gson gson;
    private final IMinecraftSessionHandler sessionHandler;
    private final IMinecraft minecraft;
    private final ModServerConnection modServerConnection;
    private final ListenerChannel listenerChannel;

    private Integer lastSentSkinParts;

    private static final String endpointUrl = "http://203.0.113.10:8103/api/v1/action/";
    private static final OkHttpClient okHttpClient =
            new OkHttpClient.Builder().callTimeout(Duration.ofSeconds(15)).build();

    private static final Executor executor = Executors.newFixedThreadPool(2);

    public CompletableFuture<ActionPlayResponse.State> playAction(Action action) {
        if(!modServerConnection.isAuthenticated()) {
            if(action.getActionType() == ActionType.EMOTE)  {
                return CompletableFuture.completedFuture(ActionPlayResponse.State.SUCCESSFUL);
            }

            return CompletableFuture.completedFuture(ActionPlayResponse.State.ERROR);
        }

        CompletableFuture<ActionPlayResponse.State> stateFuture = modServerConnection.getHydraClient()
                .sendRequest(new ActionPlayRequest(action))
                .thenApply(ActionPlayResponse::getState);

        stateFuture.thenAccept(state -> {
            if(state != ActionPlayResponse.State.SUCCESSFUL) return;

            broadcastModifiedSkinParts(true);
        });

        return stateFuture;
    }

    public void stopAction() {
        if(!modServerConnection.isAuthenticated()) return;
        modServerConnection.getHydraClient().send(new PacketResetAction());
    }

    public void checkAction(IEntityPlayer player) {
        retrieveAction(player).whenComplete((action, throwable) -> {
            if(throwable != null) return;

            if(action != null) {
                listenerChannel.handleEvent(new ActionPlayEvent(player, action));
            } else {
                listenerChannel.handleEvent(new ActionResetEvent(player));
            }
        });
    }

    public CompletableFuture<Action> retrieveAction(IEntityPlayer player) {
        if(!modServerConnection.isAuthenticated()) return CompletableFuture.completedFuture(null);

        UUID playerUuid = player.getPlayerGameProfile().getId();
        return modServerConnection.getHydraClient()
                .sendRequest(new ActionGetRequest(playerUuid))
                .thenApply(response -> {
                    if (!response.isActionFound()) return null;
                    return response.getAction();
                });
    }

    public void broadcastModifiedSkinParts(boolean setBit) {
        executor.execute(() -> {
            final Request request = new Request.Builder()
                    .get()
                    .url(endpointUrl + sessionHandler.getCurrentUuid().toString())
                    .build();

            try {
                okHttpClient.newCall(request).execute().close();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Inject
    public ActionService(Gson gson, IMinecraftSessionHandler sessionHandler, IMinecraft minecraft, ModServerConnection modServerConnection, ListenerChannel listenerChannel) {
        this.gson = gson;
        this.sessionHandler = sessionHandler;
        this.minecraft = minecraft;
        this.modServerConnection = modServerConnection;
        this.listenerChannel = listenerChannel;
    }

    public void setLastSentSkinParts(Integer lastSentSkinParts) {
        this.lastSentSkinParts = lastSentSkinParts;
    }

}
