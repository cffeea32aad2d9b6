/*
 * Posts the user's starter-item picks to the API and asks whether the introduction was opened;
 * both calls are keyed by the mod server connection's session id.
 */
package net.lanbevel.mod.integration;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import net.lanbevel.mod.connection.ModServerConnection;
import net.lanbevel.mod.util.ObjectMapper;

public class IntegrationService {

    private final ModServerConnection modServerConnection;

    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper("");

    /**
     * Keeps only COSMETIC, EMOTE and CAPE entries and turns each into a StarterItem with the same
     * id and type. Any other type is dropped, and an empty list still posts a request with no
     * items.
     */
    public void add(List<CartEntry> cartEntries) {
        List<StarterItem> list = new ArrayList<>();
        for (CartEntry cartEntry : cartEntries) {
            // A null type throws NullPointerException here.
            if (cartEntry.getType().equals("COSMETIC")) {
                list.add(new StarterItem(cartEntry.getId(), "COSMETIC"));
            }
            if (cartEntry.getType().equals("EMOTE")) {
                list.add(new StarterItem(cartEntry.getId(), "EMOTE"));
            }
            if (cartEntry.getType().equals("CAPE")) {
                list.add(new StarterItem(cartEntry.getId(), "CAPE"));
            }
        }

        final IntroduceUserRequest introduceUserRequest =
                new IntroduceUserRequest(modServerConnection.getSessionId(), list);
        OBJECT_MAPPER.post0(
                "https://apiserver.vendor.example/api/v1/introduce/user", introduceUserRequest);
    }

    /**
     * If the lookup yields an empty Optional, Optional::get makes the returned future complete
     * exceptionally with NoSuchElementException.
     */
    public CompletableFuture<Boolean> opened() {
        return OBJECT_MAPPER.get(
                "https://apiserver.vendor.example/api/v1/introduce/opened/"
                    + modServerConnection.getSessionId().toString(),
                Boolean.class).thenApply(Optional::get);
    }

    @Inject
    public IntegrationService(ModServerConnection modServerConnection) {
        this.modServerConnection = modServerConnection;
    }
}
