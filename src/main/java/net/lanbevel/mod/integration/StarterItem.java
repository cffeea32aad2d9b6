/*
 * Plain Lombok data holder pairing an integer registry id with a type string, with builder,
 * getters and setters.
 */
package net.lanbevel.mod.integration;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class StarterItem {
    private int registryId;
    private String type;
}
