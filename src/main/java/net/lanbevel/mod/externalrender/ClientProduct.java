/*
 * Mutable holder for one product's render settings as parsed from the product endpoint;
 * ExternalRenderDataService.find matches on id, aliasId and type.
 */
package net.lanbevel.mod.externalrender;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
public class ClientProduct {
    private int id;
    private String type;
    private float padding;
    private float yOffset;
    private int height;
    private int width;
    private String sha1;
    /**
     * The builder default of -1 keeps products without an alias from matching alias lookups for
     * non-negative ids.
     */
    @Builder.Default
    private int aliasId = -1;
}
