/*
 * Lombok-built holder that pairs a tag string with an int color, with generated accessors, builder
 * and constructors.
 */
package net.lanbevel.mod.perk.tag;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class ColoredPerkTag {
    private String tag;
    private int color;
}
