/*
 * Carries the one code string to check, with Lombok-generated getters, setters and builder.
 */
package net.lanbevel.mod.partner.wordpress.creatorcode;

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
public final class CheckCreatorCodeRequest {
  private String code;
}
