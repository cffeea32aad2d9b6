/*
 * One value of GetCreatorOrderResponse.days: the order count, product count and commission for
 * that map key.
 */
package net.lanbevel.mod.partner.wordpress;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@NoArgsConstructor
@AllArgsConstructor
public class OrderDayRecord {

  @Getter
  @Setter
  private int orders;

  @Getter
  @Setter
  private int products;

  @Getter
  @Setter
  private double commission;
}
