/*
 * Reply to the batched lookup, mapping each requested key to its news state; checkBatch returns an
 * empty map when unauthenticated.
 */
package net.lanbevel.mod.cases.news;

import java.util.Map;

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
public class BatchNewsResponse {
    private Map<String, GetCaseNewsResponse> entries;

}
