/*
 * Pairs a session id with a news type and serves as the posted body for the single check, the
 * whitelist check and the click calls.
 */
package net.lanbevel.mod.cases.news;

import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Setter
@Getter
public class CaseNewsKey {

    public static CaseNewsKey of(UUID uuid, String type) {
        return new CaseNewsKey(uuid, type);
    }

    private UUID sessionId;
    private String type;
}
