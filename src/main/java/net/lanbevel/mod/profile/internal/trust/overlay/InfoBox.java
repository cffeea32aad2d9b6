/*
 * Lombok-generated builder, constructors and accessors hold a box's name, notice text and image
 * URL as plain mutable fields.
 */
package net.lanbevel.mod.profile.internal.trust.overlay;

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
public class InfoBox {

    private String name;
    private String notice;
    private String imageUrl;

}
