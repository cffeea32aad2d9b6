/*
 * Holds the request body for the introduce-user call, pairing a session id with the chosen starter
 * items; Lombok adds a builder, getters and setters.
 */
package net.lanbevel.mod.integration;

import java.util.List;
import java.util.UUID;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Builder
public class IntroduceUserRequest {

    @Getter
    @Setter
    private UUID sessionId;

    @Getter
    @Setter
    private List<StarterItem> starterItems;

    public IntroduceUserRequest() {}

    public IntroduceUserRequest(UUID sessionId, List<StarterItem> starterItems) {
        this.sessionId = sessionId;
        this.starterItems = starterItems;
    }
}
