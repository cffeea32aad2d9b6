/*
 * Mutable holder for one badge image string, built through the of factory or the Lombok
 * constructors and read or changed through Lombok accessors.
 */
package net.lanbevel.mod.cases.cart;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class CaseCartBadge {

  private String badgeImage;

  public static CaseCartBadge of(String badgeImage) {
    return new CaseCartBadge(badgeImage);
  }

}
