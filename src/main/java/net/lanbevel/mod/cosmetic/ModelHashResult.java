/*
 * Holds the expected SHA-1 of the cosmetic model jar, filled from the remote hash response.
 */
package net.lanbevel.mod.cosmetic;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
@Builder
public class ModelHashResult {
    private String sha1;
}
