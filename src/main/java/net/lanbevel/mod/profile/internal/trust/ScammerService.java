/*
 * Sends changes to, and queries about, scammer lists to the mod server. Each method returns at
 * once when the connection is not authenticated. In that case the void methods send nothing, and
 * the methods that return futures give back an already completed empty result. Requests go through
 * the connection's Hydra client. Only add with a notice and list hand the server's reply to the
 * caller.
 */
package net.lanbevel.mod.profile.internal.trust;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.lanbevel.mod.connection.ModServerConnection;
import net.lanbevel.protocol.user.profile.scammer.CopyScammerListRequest;
import net.lanbevel.protocol.user.profile.scammer.CreateScammerRequest;
import net.lanbevel.protocol.user.profile.scammer.CreateScammerResponse;
import net.lanbevel.protocol.user.profile.scammer.DeleteScammerRequest;
import net.lanbevel.protocol.user.profile.scammer.ListScammerRequest;
import net.lanbevel.protocol.user.profile.scammer.ListScammerResponse;
import net.lanbevel.protocol.user.profile.scammer.Scammer;

public final class ScammerService {

    private final ModServerConnection modServerConnection;

    /**
     * Quick add with only the ID and name; no notice or image is attached, and the reply is not
     * returned.
     */
    public void add(UUID scammerId, String name) {
        if(!modServerConnection.isAuthenticated()) return;
        CreateScammerRequest request = CreateScammerRequest.newBuilder().withTargetId(scammerId).withName(name).build();
        this.modServerConnection.getHydraClient().sendRequest(request);
    }

    public CompletableFuture<CreateScammerResponse> add(UUID scammerId, String name, String notice, byte[] imageData) {
        // Unauthenticated callers get a response built with no fields set rather than a failed
        // future.
        if(!modServerConnection.isAuthenticated()) return CompletableFuture.completedFuture(CreateScammerResponse.newBuilder().build());
        CreateScammerRequest request = CreateScammerRequest.newBuilder().withTargetId(scammerId).withName(name).withNotice(notice).withImageData(imageData).build();
        return this.modServerConnection.getHydraClient().sendRequest(request);
    }

    public void delete(String name) {
        if(!modServerConnection.isAuthenticated()) return;
        // Entries are identified by name here, not by target UUID.
        DeleteScammerRequest request = DeleteScammerRequest.newBuilder().withName(name).build();
        this.modServerConnection.getHydraClient().sendRequest(request);
    }

    public void copy(UUID targetId) {
        if(!modServerConnection.isAuthenticated()) return;
        // The given ID is sent as the user whose list is to be copied.
        CopyScammerListRequest request = CopyScammerListRequest.newBuilder().withUserId(targetId).build();
        this.modServerConnection.getHydraClient().sendRequest(request);
    }

    public CompletableFuture<List<Scammer>> list(UUID userId, boolean ingame) {
        if(!modServerConnection.isAuthenticated()) return CompletableFuture.completedFuture(new ArrayList<>());
        // The ingame flag is passed through unchanged; ScammerRepository always loads with true.
        ListScammerRequest request = ListScammerRequest.newBuilder().withUserId(userId).withIngame(ingame).build();
        return this.modServerConnection.getHydraClient().sendRequest(request).thenApply(ListScammerResponse::scammers);
    }

    @Inject
    public ScammerService(ModServerConnection modServerConnection) {
        this.modServerConnection = modServerConnection;
    }
}
