/*
 * Holds an int id and a coupon string; until set, id is 0 and coupon null.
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
public final class CheckCreatorCodeResponse {
  private int id;
  private String coupon;
}
