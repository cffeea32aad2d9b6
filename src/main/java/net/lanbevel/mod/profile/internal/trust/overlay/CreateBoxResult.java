/*
 * Lombok-generated builder, constructors and accessors carry the name, notice and image bytes
 * CreateBoxOverlay hands to its consumer.
 */
package net.lanbevel.mod.profile.internal.trust.overlay;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor
@Builder
@Setter
@Getter
public class CreateBoxResult {

    private String name;
    private String notice;
    private byte[] imageData;

}
