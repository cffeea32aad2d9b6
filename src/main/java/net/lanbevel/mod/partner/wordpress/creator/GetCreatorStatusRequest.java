/*
 * Carries only a session string; Lombok generates getters, setters, a builder and both
 * constructors.
 */
package net.lanbevel.mod.partner.wordpress.creator;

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
public final class GetCreatorStatusRequest {
  private String session;
}
