/*
 * Lombok data holder pairing a code string with an availability flag, with builder, constructors
 * and accessors.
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
public class ModpackResponse {

  private String code;
  private boolean available;

}
