/*
 * Wraps the follow-related requests to the mod server in futures, so callers never wait on the
 * network. Every method first checks whether the connection is authenticated. If it is not, the
 * method returns an already completed future with an empty result (an empty response, an empty
 * list, or false) and sends nothing. Otherwise it builds a request, passes it to the connection's
 * Hydra client and maps the reply to what the caller needs. contains is built on listEntries, so
 * each call fetches the whole entry list.
 */
package net.lanbevel.mod.profile.internal.trust;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.connection.ModServerConnection;
import net.lanbevel.protocol.user.profile.follow.FollowEntry;
import net.lanbevel.protocol.user.profile.follow.FollowList;
import net.lanbevel.protocol.user.profile.follow.FollowListRequest;
import net.lanbevel.protocol.user.profile.follow.FollowListResponse;
import net.lanbevel.protocol.user.profile.follow.FollowType;
import net.lanbevel.protocol.user.profile.follow.ListFollowEntryRequest;
import net.lanbevel.protocol.user.profile.follow.ListFollowEntryResponse;
import net.lanbevel.protocol.user.profile.follow.ListFollowingRequest;
import net.lanbevel.protocol.user.profile.follow.ListFollowingResponse;

public final class FollowService {
    private final ModServerConnection modServerConnection;
    private final IMinecraft minecraft;

    /**
     * Asks the server to follow the target for one follow type. When unauthenticated, the caller
     * gets a response built with no fields set, not a real server answer.
     */
    public CompletableFuture<FollowListResponse> follow(UUID uuid, FollowType followType) {
        if (!modServerConnection.isAuthenticated())
            return CompletableFuture.completedFuture(FollowListResponse.newBuilder().build());
        return modServerConnection.getHydraClient().sendRequest(FollowListRequest.newBuilder().withTargetId(uuid).withFollowType(followType).build());
    }

    public CompletableFuture<List<FollowEntry>> listEntries() {
        if (!modServerConnection.isAuthenticated()) return CompletableFuture.completedFuture(new ArrayList<>());
        // The request is made for the player of the current game session, so a session with a
        // profile must exist once the connection is authenticated.
        ListFollowEntryRequest listFollowEntryRequest = ListFollowEntryRequest.newBuilder().withUuid(minecraft.getCurrentSession().getSessionProfile().getId()).build();
        return modServerConnection.getHydraClient().sendRequest(listFollowEntryRequest).thenApply(ListFollowEntryResponse::followEntries);
    }

    public CompletableFuture<List<FollowList>> listFollowed(UUID uuid, FollowType followType) {
        if (!modServerConnection.isAuthenticated()) return CompletableFuture.completedFuture(new ArrayList<>());
        // Unlike listEntries, this asks about any given user, not only the current player.
        return modServerConnection.getHydraClient().sendRequest(ListFollowingRequest.newBuilder().withUuid(uuid).withFollowType(followType).build()).thenApply(ListFollowingResponse::follows);
    }

    /**
     * Only a pair match counts: following X as TRUSTED gives false for (X, SCAMMER), because both
     * the UUID and the type must be equal.
     */
    public CompletableFuture<Boolean> contains(UUID targetId, FollowType followType) {
        if (!modServerConnection.isAuthenticated()) return CompletableFuture.completedFuture(false);
        return listEntries().thenApply(followEntries -> followEntries.stream().anyMatch(followEntry -> followEntry.getUuid().equals(targetId) && followEntry.getType().equals(followType)));
    }

    @Inject
    public FollowService(ModServerConnection modServerConnection, IMinecraft minecraft) {
        this.modServerConnection = modServerConnection;
        this.minecraft = minecraft;
    }
}
