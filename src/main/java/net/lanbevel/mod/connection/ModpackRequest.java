/*
 * Lombok data holder naming a modpack, with builder, both constructors, getters and setters.
 */
package net.lanbevel.mod.connection;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class ModpackRequest {

  private String modpackName;

}
