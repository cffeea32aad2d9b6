/*
 * Holds a single status string; with the no-argument constructor it stays null until set.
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
public class GetCreatorStatusResponse {
  private String status;
}
