/*
 * Request body for the batched news lookup, carrying the session id, a switch flag and the list of
 * keys; checkBatch always sends the flag as false.
 */
package net.lanbevel.mod.cases.news;

import java.util.List;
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
public class BatchNewsRequest {

    private UUID sessionId;
    private boolean switchState;
    private List<String> keys;

}
